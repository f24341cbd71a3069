// Stand-in for XUpdate's IUpdatePrompter.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdatePrompter {
    void showPrompt(UpdateEntity updateEntity, UpdateManager updateManager, PromptEntity promptEntity);
}
