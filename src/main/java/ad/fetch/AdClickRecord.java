/*
 * Gson-mapped holder whose fields, all strings, carry an id, a creative id, an element, a width
 * and height, and down and up x/y coordinates under snake_case JSON keys.
 */
package ad.fetch;

import com.google.gson.annotations.SerializedName;

public class AdClickRecord {
	@SerializedName("sid")
	public String sid;

	@SerializedName("creative_id")
	public String creativeId;

	@SerializedName("click_element")
	public String clickElement;

	@SerializedName("width")
	public String width;

	@SerializedName("height")
	public String height;

	@SerializedName("down_x")
	public String downX;

	@SerializedName("down_y")
	public String downY;

	@SerializedName("up_x")
	public String upX;

	@SerializedName("up_y")
	public String upY;
}
