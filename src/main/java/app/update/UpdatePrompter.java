package app.update;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import g.r.a.g.f_2;
import g.r.a.g.g.e_2;

public class UpdatePrompter extends e_2 {

	@Override
	public void a(@NonNull UpdateEntity updateEntity, @NonNull final f_2 updateManager, @NonNull PromptEntity promptEntity) {
			UpdateDialog.create(updateEntity, updateManager, promptEntity).show();
	}

}
