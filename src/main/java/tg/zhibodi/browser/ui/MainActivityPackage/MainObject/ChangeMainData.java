/*
 * Streams one JSON object from a JsonReader and copies its known keys into the caller's objects.
 * Top-level scalars go into data, the "up" and "down" arrays become UpDataInfo and MoreItemObject
 * entries appended to upList and downList, and the "custom", "apk" and "patch" sub-objects fill
 * custom, apk and patch. Key names match without regard to case. A null data, custom, upList or
 * downList makes the parser read past the matching values without storing them. An exception from
 * the reader is printed and ends the parse, and objects filled before it keep their values.
 */
package tg.zhibodi.browser.ui.MainActivityPackage.MainObject;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.List;

public class ChangeMainData {
	/**
	 * The reader must sit just before an object; on success it is consumed through that object's
	 * closing brace.
	 */
	public static void change(JsonReader in, MainObject data, CustomObject custom, List<UpDataInfo> upList, List<MoreItemObject> downList, ApkObject apk,PatchObject patch,String s,String s2) {
		try {
			new GsonBuilder().create();
			in.beginObject();
			while (in.hasNext()) {
				String name = in.nextName();
				// Each value is read even when it is not stored, because the reader has to move
				// past it before the next nextName.
				if (name.equalsIgnoreCase("update")) {
					if (data != null) {
						// nextInt throws for a value that is not an int, such as 1.5 or "abc", and
						// that exception ends the whole parse.
						data.update = in.nextInt();
					} else {
						in.nextInt();
					}
				} else if (name.equalsIgnoreCase("md5")) {
					if (data != null) {
						data.md5 = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("time")) {
					if (s == null) {
						in.nextString();
					} else {
						s = in.nextString();
					}
				} else if (name.equalsIgnoreCase("date")) {
					if (s2 == null) {
						in.nextString();
					} else {
						s2 = in.nextString();
					}
				} else if (name.equalsIgnoreCase("ret")) {
					if (data != null) {
						data.ret = in.nextInt();
					} else {
						in.nextInt();
					}
				} else if (name.equalsIgnoreCase("msg")) {
					if (data != null) {
						data.msg = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("currVer")) {
					if (data != null) {
						data.currVer = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("plat")) {
					if (data != null) {
						data.plat = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("URL")) {
					if (data != null) {
						data.URL = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("ver")) {
					if (data != null) {
						data.ver = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("verid")) {
					if (data != null) {
						data.verid = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("verurl")) {
					if (data != null) {
						data.verurl = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("ver_cs")) {
					if (data != null) {
						data.ver_cs = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("verid_cs")) {
					if (data != null) {
						data.verid_cs = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("verurl_cs")) {
					if (data != null) {
						data.verurl_cs = in.nextString();
					} else {
						in.nextString();
					}
				} else if (name.equalsIgnoreCase("up")) {
					// Each array element is an object holding a layouttype and an items array; one
					// UpDataInfo is built per element, and its UpItemObject entries are added in
					// array order.
					in.beginArray();
					while (in.hasNext()) {
						in.beginObject();
						UpDataInfo info = new UpDataInfo();
						while (in.hasNext()) {
							String data0 = in.nextName();
							if (data0.equalsIgnoreCase("layouttype")) {
								// The value is boxed into the Long field, so an element without
								// layouttype leaves it null.
								info.setLayouttype(in.nextLong());
							} else if (data0.equalsIgnoreCase("items")) {
								in.beginArray();
								while (in.hasNext()) {
									UpItemObject item =new UpItemObject();
									in.beginObject();
									while (in.hasNext()) {
										String key = in.nextName();
										if (key.equalsIgnoreCase("img")) {
											item.img = in.nextString();
										} else if (key.equalsIgnoreCase("activitytype")) {
											item.activitytype = in.nextInt();
										} else if (key.equalsIgnoreCase("data1")) {
											item.data1 = in.nextString();

										} else if (key.equalsIgnoreCase("data2")) {
											item.data2 = in.nextString();
										} else {
											// skipValue also moves past a nested object or array,
											// so unknown keys of any shape are passed over.
											in.skipValue();
										}

									}
									in.endObject();
									info.getUpItemObjectList().add(item);

								}
								in.endArray();
							} else {
								in.skipValue();
							}
							}
						in.endObject();
						if (upList != null) {
							upList.add(info);
						}
						// The element is logged under the top-level key as its tag, even when
						// upList is null.
						Log.e(name, info.toString());

					}
					in.endArray();
				} else if (name.equalsIgnoreCase("down")) {
					// Each element becomes one MoreItemObject, and keys not listed below are
					// skipped.
					in.beginArray();
					while (in.hasNext()) {
						in.beginObject();
						MoreItemObject item = new MoreItemObject();
						while (in.hasNext()) {
							String key = in.nextName();
							if (key.equalsIgnoreCase("name")) {
								item.name = in.nextString();
							} else if (key.equalsIgnoreCase("img")) {
								item.img = in.nextString();
							} else if (key.equalsIgnoreCase("img_up")) {
								item.img_up = in.nextString();
							} else if (key.equalsIgnoreCase("activitytype")) {
								item.activitytype = in.nextInt();
							}  else if (key.equalsIgnoreCase("data1")) {
								item.data1 = in.nextString();
							} else if (key.equalsIgnoreCase("data2")) {
								item.data2 = in.nextString();
							} else if (key.equalsIgnoreCase("cateid")) {
								item.cateid = in.nextString();
							} else {
								in.skipValue();
							}

						}
						in.endObject();
						if (downList != null) {
							downList.add(item);
						}
					}
					in.endArray();
				} else if (name.equalsIgnoreCase("custom")) {
					// Only string reads are made here: nextString returns a number as its text,
					// while a boolean or nested value throws and ends the parse.
					in.beginObject();
					while (in.hasNext()) {
						String key = in.nextName();
						if (key.equalsIgnoreCase("playconfig")) {
							if (custom != null) {
								custom.setPlayconfig(in.nextString());
							} else {
								in.nextString();
							}

						} else if (key.equalsIgnoreCase("urltype")) {
							if (custom != null) {
								custom.setUrltype(in.nextString());
							} else {
								in.nextString();
							}
						} else {
							in.skipValue();
						}
					}
					in.endObject();
				}
					else if (name.equalsIgnoreCase("apk")) {
					// The caller must pass a non-null apk whenever the JSON can contain an "apk"
					// key, because the setters are called on it without a check and the resulting
					// exception stops the parse.
					in.beginObject();
					while (in.hasNext()) {
						String key = in.nextName();
						if (key.equalsIgnoreCase("pptv_cj")) {
							
								apk.setPptv_cj(in.nextString());
							
						 }else if (key.equalsIgnoreCase("qq_cj")) {
						
								apk.setQq_cj(in.nextString());
							
					} else if (key.equalsIgnoreCase("hdp_cj")) {
						
								apk.setHdp_cj(in.nextString());
							
						} else {
							in.skipValue();
						}
						
					}
					in.endObject();
				}
				 else if (name.equalsIgnoreCase("patch")) {
						// The same precondition holds for patch: it must be non-null whenever a
						// "patch" key can arrive.
						in.beginObject();
						while (in.hasNext()) {
							String key = in.nextName();
							if (key.equalsIgnoreCase("patchMd5")) {
								
									patch.patchMd5 = in.nextString();
								
							 }else if (key.equalsIgnoreCase("patchUrl")) {
							
									patch.patchUrl = in.nextString();
								
						} else if (key.equalsIgnoreCase("doc")) {
							
									patch.doc = in.nextString();
								
							} else {
								in.skipValue();
							}
							
						}
						in.endObject();
					}else
		         {
					// any other key: read a string or number value as a string and log it
					String xx = null;
					if (in.peek() == JsonToken.STRING || in.peek() == JsonToken.NUMBER) {
						xx = in.nextString();
					} else {
						in.skipValue();
					}
					   // JsonReader returns numbers as their text; a boolean, null, object or
					   // array is skipped and logged as null.
					   Log.e("eeee", String.valueOf(xx));
				}
			}
			// Consumes the closing brace of the top-level object, which happens only if none of
			// the reads above threw.
			in.endObject();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
