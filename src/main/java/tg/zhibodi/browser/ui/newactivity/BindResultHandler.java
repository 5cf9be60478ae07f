/*
 * Applies a bind query result to PushBindActivity. The result arrives as a JSON string under the
 * key value in the message bundle. The handler shows the decoded device name, loads the QR image,
 * rebuilds the shared members list from the UsrInfos array and redraws it. On a parse error the
 * list is emptied and redrawn, so no stale members stay on screen.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.UrlDecoder;

class BindResultHandler extends Handler {

	final PushBindActivity activity;

	BindResultHandler(PushBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		String val = data.getString("value");
		Log.i("mylog", "请求结果为-->" + val);
		try {
			// 创建一个新的JSONObject对象
			JSONObject jsonObject = new JSONObject(val);
			String deviceName = "设备名称：" + jsonObject.getString("DeviceName");
			activity.deviceNameView.setText(UrlDecoder.decodeUrl(deviceName));

			String qrUrl = jsonObject.getString("QrUrl");
			int textImageWidth = activity.getResources().getDimensionPixelSize(
					R.dimen.image_icon_width);
			activity.loadQrImage(qrUrl, 0, 0, 0, 0, textImageWidth);
			JSONArray jsonArray = jsonObject.getJSONArray("UsrInfos");

			// members is cleared before refilling so entries from an earlier result are not
			// repeated. If any entry lacks a field, getString throws into the catch, which empties
			// the list again, including entries already added.
			if (!activity.members.isEmpty()) {
				activity.members.clear();
			}
			int length = jsonArray.length();
			// 循环遍历
			for (int i = 0; i < length; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				BindMemberInfo info = new BindMemberInfo(activity);
				info.photoUrl = object.getString("HeadImgUrl");
				info.nickName = object.getString("NickName");
				info.openId = object.getString("OpenId");
				activity.members.add(info);
			}

			activity.showMembers(activity.members);

		} catch (JSONException e) {
			if (!activity.members.isEmpty()) {
				activity.members.clear();
			}
			activity.showMembers(activity.members);
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}
}
