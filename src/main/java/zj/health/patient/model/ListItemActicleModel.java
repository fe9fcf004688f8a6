/*
 * Holds one article parsed from a JSON object, and can be passed between components as a
 * Parcelable. As a MultiTypeViewTypeListener it always reports row type 0.
 */
package zj.health.patient.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One article of a list.
 */
public class ListItemActicleModel implements Parcelable, MultiTypeViewTypeListener {
	public long id;
	public int class_id;
	public String title;
	public String date;
	/** content, rendered from HTML. */
	public CharSequence htmlContent;
	public String smallPhoto;
	public String big_photo;
	public String last_week_click;
	public String last_month_click;

	public ListItemActicleModel(JSONObject json) {
		// The opt getters never throw: a missing key gives 0 for numbers and an empty string for
		// text, so a sparse object still builds a model.
		id = json.optLong("id");
		class_id = json.optInt("class_id");
		title = json.optString("title");
		date = json.optString("date");
		// The HTML is turned into styled text once, here, so binding a row needs no further
		// parsing.
		htmlContent = Html.fromHtml(json.optString("content"));
		smallPhoto = json.optString("small_photo");
		big_photo = json.optString("big_photo");
		last_week_click = json.optString("last_week_click");
		last_month_click = json.optString("last_month_click");
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them, so adding or moving a field
	 * means changing both methods together.
	 */
	private ListItemActicleModel(Parcel in) {
		id = in.readLong();
		class_id = in.readInt();
		title = in.readString();
		date = in.readString();
		// A CharSequence may carry spans, so it goes through TextUtils rather than as a plain
		// String, which keeps the HTML styling across the parcel.
		htmlContent = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		smallPhoto = in.readString();
		big_photo = in.readString();
		last_week_click = in.readString();
		last_month_click = in.readString();
	}

	/**
	 * A model from the JSON constructor never has a null key, since optString gives an empty
	 * string for a missing title.
	 */
	public CharSequence getKey() {
		return title;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(class_id);
		dest.writeString(title);
		dest.writeString(date);
		TextUtils.writeToParcel(htmlContent, dest, flags);
		dest.writeString(smallPhoto);
		dest.writeString(big_photo);
		dest.writeString(last_week_click);
		dest.writeString(last_month_click);
	}

	public static final Parcelable.Creator<ListItemActicleModel> CREATOR = new Parcelable.Creator<ListItemActicleModel>() {
		@Override
		public ListItemActicleModel createFromParcel(Parcel in) {
			return new ListItemActicleModel(in);
		}

		@Override
		public ListItemActicleModel[] newArray(int size) {
			return new ListItemActicleModel[size];
		}
	};
}
