/*
 * Builds an UpdateEntity from the server's JSON and rescales its size.
 */
package app.update;

import com.xuexiang.xupdate.entity.UpdateEntity;

import app.util.GsonUtils;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class UpdateParser implements IUpdateParser {


	@Override
	public UpdateEntity parseJson(String json) throws Exception {
		//这里来解析服务端返回的json数据
		UpdateEntity updateEntity = GsonUtils.fromJson(json, UpdateEntity.class);
		// Multiplies by 1024, e.g. 2048 becomes 2097152; download progress later uses this value
		// as bytes.
		updateEntity.setSize(updateEntity.getSize() * 1024L);
		return updateEntity;
	}

}
