package app.update;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;

/**
 * Hands every update prompt from the library to UpdateDialog instead of the library's own prompt.
 */
public class UpdatePrompter implements IUpdatePrompter {

	@Override
	public void showPrompt(@NonNull UpdateEntity updateEntity, @NonNull final UpdateManager updateManager, @NonNull PromptEntity promptEntity) {
			// Builds a new dialog for each prompt and shows it, which also sets the
			// prompter-showing flag.
			UpdateDialog.create(updateEntity, updateManager, promptEntity).show();
	}

}
