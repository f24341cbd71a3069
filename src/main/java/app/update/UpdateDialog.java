/*
 * Shows the update prompt as a custom dialog on the library's BaseDialog and runs the download
 * from it. create builds it with the manager's context, stores the manager, entity and prompt
 * settings, then applies theme colours. setUpdateEntity fills the views at once, so the code
 * relies on initViews having run by the end of the constructor. Tapping update checks the storage
 * permission, then either installs an APK that is already downloaded or starts a download.
 * downloadListener then swaps the progress bar for an install button. show and dismiss keep the
 * library's prompter-showing flag in step with the dialog.
 */
package app.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.movie.heaven.R;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xupdate.widget.BaseDialog;
import com.xuexiang.xupdate.widget.NumberProgressBar;

import app.util.BrowserUtils;
import app.util.StringUtils;

import java.io.File;

public class UpdateDialog
        extends BaseDialog
        implements View.OnClickListener {


    /**
     * 顶部的图片
     */
    private ImageView topImage;

    private TextView titleView;

    private TextView updateInfoView;

    /**
     * 更新按钮
     */
    private Button updateButton;

    /**
     * 后台更新按钮
     */
    private Button backgroundButton;

    /**
     * 忽略此版本按钮
     */
    private TextView ignoreView;

    /**
     * 去浏览器下载按钮
     */
    private TextView browserView;

    /**
     * 进度条
     */
    private NumberProgressBar progressBar;

    /**
     * 关闭按钮
     */
    private LinearLayout closeLayout;

    private ImageView closeView;

    /**
     * 更新管理器
     */
    private UpdateManager updateManager;

    /**
     * Update being offered; it drives the forced, ignorable and browser-link choices and is the
     * source of the APK to install.
     */
    private UpdateEntity updateEntity;

    /**
     * 提示实体
     */
    private PromptEntity promptEntity;

    /**
     * Private; instances come from create, which supplies the manager's context and the rest of
     * the state.
     */
    private UpdateDialog(@NonNull Context context) {
        super(context, R.layout.update_dialog_app);
    }

    /**
     * Every callback checks isShowing(), so a dialog that has already been dismissed, for example
     * after a background update, is left untouched.
     */
    private OnFileDownloadListener downloadListener = new OnFileDownloadListener() {
        @Override
        public void onStart() {
            if (isShowing()) {
                progressBar.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                // The background button is offered only when the prompt allows it and the update
                // is not forced, so a forced update keeps the user in the dialog.
                if (promptEntity.isSupportBackgroundUpdate() && !updateEntity.isForce()) {
                    backgroundButton.setVisibility(View.VISIBLE);
                } else {
                    backgroundButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onProgress(float progress, long total) {
            if (isShowing()) {
                // Turns the 0–1 fraction into a whole percentage, e.g. 0.375 becomes 38 on a 0–100
                // bar.
                progressBar.setProgress(Math.round(progress * 100));
                progressBar.setMax(100);
            }
        }

        @Override
        public boolean onCompleted(File file) {
            if (isShowing()) {
                backgroundButton.setVisibility(View.GONE);
                showInstallButton(file);
            }
            return true;
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed download simply closes the dialog.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    /**
     * -1 means unset: the library's default theme colour and top drawable are used instead.
     */
    private void applyThemeColors(@ColorInt int color, @DrawableRes int topResId) {
        int themeColor = color == -1 ? ContextCompat.getColor(getContext(), R.color.xupdate_default_theme_color) : color;
        int topRes = topResId == -1 ? R.drawable.xupdate_bg_app_top : topResId;
        setThemeColors(themeColor, topRes);
    }

    private void bindUpdateInfo(UpdateEntity update) {
        String versionName = update.getVersionName();
        String updateInfo = UpdateUtils.getDisplayUpdateInfo(getContext(), update);
        updateInfoView.setText(updateInfo);
        titleView.setText(String.format(getString(R.string.xupdate_lab_ready_update), versionName));
        // A forced update hides the close control, and the ignore option is only considered when
        // the update is not forced.
        if (update.isForce()) {
            closeLayout.setVisibility(View.GONE);
        } else if (update.isIgnorable()) {
            ignoreView.setVisibility(View.VISIBLE);
        }
        // The browser link is shown only when the entity has a non-empty download-browser URL.
        if (StringUtils.isEmpty(update.getDownloadBrowser())) {
            browserView.setVisibility(View.GONE);
        } else {
            browserView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the APK is already downloaded it is installed at once. A non-forced dialog then closes,
     * while a forced one stays with an install button so the user cannot leave without it.
     */
    private void startUpdate() {
        if (UpdateUtils.isApkDownloaded(updateEntity)) {
            installDownloadedApk();
            if (!updateEntity.isForce()) {
                dismiss();
            } else {
                showInstallButton(UpdateUtils.getApkFileByUpdateEntity(updateEntity));
            }
        } else {
            updateManager.startDownload(updateEntity, downloadListener);
        }
    }

    /**
     * 设置UpdateDialog
     *
     * @param updateManager UpdateManager
     * @param updateEntity     updateEntity
     * @return UpdateDialog
     */
    public static UpdateDialog create(@NonNull UpdateEntity updateEntity, @NonNull UpdateManager updateManager, PromptEntity promptEntity) {
        UpdateDialog updateDialog = new UpdateDialog(updateManager.getContext());

        updateDialog.setUpdateManager(updateManager)
                .setUpdateEntity(updateEntity)
                .setPromptEntity(promptEntity);
        // Runs after the setters because it styles views and reads the prompt settings.
        updateDialog.applyThemeColors(promptEntity.getThemeColor(), promptEntity.getTopResId());
        return updateDialog;
    }

    /**
     * Installs the file the library derives from the entity; installApk instead takes the file
     * handed over by a finished download.
     */
    private void installDownloadedApk() {
        XUpdate.startInstallApk(getContext(), UpdateUtils.getApkFileByUpdateEntity(updateEntity), updateEntity.getDownLoadEntity());
    }

    private void installApk(File file) {
        XUpdate.startInstallApk(getContext(), file, updateEntity.getDownLoadEntity());
    }

    private void setThemeColors(int color, int topResId) {
        // Only the top image is null-checked; the buttons and progress bar must exist in the
        // layout.
        if (topImage != null) {
            topImage.setImageResource(topResId);
        }
        updateButton.setBackgroundDrawable(UpdateUtils.getRoundDrawable(UpdateUtils.dip2px(4, getContext()), color));
        backgroundButton.setBackgroundDrawable(UpdateUtils.getRoundDrawable(UpdateUtils.dip2px(4, getContext()), color));
        progressBar.setProgressTextColor(color);
        progressBar.setReachedBarColor(color);
        updateButton.setTextColor(Color.WHITE);
    }

    /**
     * Replaces the update button's listener, so after this a tap installs the given file and no
     * longer goes through onClick.
     */
    private void showInstallButton(final File file) {
        progressBar.setVisibility(View.GONE);
        updateButton.setText(R.string.xupdate_lab_install);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk(file);
            }
        });
    }

    @Override
    public void dismiss() {
        XUpdate.setPrompterShowing(false);
        super.dismiss();
    }

    @Override
    public void initListeners() {
        updateButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        ignoreView.setOnClickListener(this);
        browserView.setOnClickListener(this);
        // Back and outside touches cannot close the dialog; it closes only through close, ignore,
        // background update, an install or a download error.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initViews() {
        topImage = findViewById(R.id.iv_top);
        titleView = findViewById(R.id.tv_title);
        updateInfoView = findViewById(R.id.tv_update_info);
        updateButton = findViewById(R.id.btn_update);
        backgroundButton = findViewById(R.id.btn_background_update);
        ignoreView = findViewById(R.id.tv_ignore);
        browserView = findViewById(R.id.tv_browser);
        progressBar = findViewById(R.id.npb_progress);
        closeLayout = findViewById(R.id.ll_close);
        closeView = findViewById(R.id.iv_close);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_update) {
            ignoreView.setVisibility(View.GONE);
            // The manager's context must be an Activity for this cast. After asking for
            // permission, startUpdate is not called here, so the user taps update again once it is
            // granted.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) updateManager.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            } else {
                startUpdate();
            }
        } else if (id == R.id.btn_background_update) {
            updateManager.backgroundUpdate();
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_ignore) {
            // Stores the version name as ignored before closing.
            UpdateUtils.saveIgnoreVersion(getContext(), updateEntity.getVersionName());
            dismiss();
        } else if (id == R.id.tv_browser) {
            BrowserUtils.openBrowser(getContext(), updateEntity.getDownloadBrowser());
        }
    }

    @Override
    public void show() {
        XUpdate.setPrompterShowing(true);
        super.show();
    }

    //---------------------------setter-----------------------------------------------
    public UpdateDialog setUpdateManager(UpdateManager updateManager) {
        this.updateManager = updateManager;
        return this;
    }

    public UpdateDialog setPromptEntity(PromptEntity promptEntity) {
        this.promptEntity = promptEntity;
        return this;
    }

    /**
     * Binds the entity to the views straight away, so the views must already be found when this is
     * called.
     */
    public UpdateDialog setUpdateEntity(UpdateEntity updateEntity) {
        this.updateEntity = updateEntity;
        bindUpdateInfo(updateEntity);
        return this;
    }


}
