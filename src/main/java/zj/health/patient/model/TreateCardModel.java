/*
 * Holds one visit card's holder, contact, identity and card details. It is filled either from a
 * server JSON object or from a Parcel, and written back out as a Parcelable.
 */
package zj.health.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** 就诊卡实体类 **/
public class TreateCardModel implements Parcelable {
	/** 就诊卡id **/
	public int id;
	/** 用户id **/
	public int user_id;
	/** 持卡人 **/
	public String name;
	/** 电话 **/
	public String phone;
	/** 卡号 **/
	public String patient_id;
	/** 身份证 **/
	public String id_card;
	/** 就诊卡名称 **/
	public String card_type;
	/** 就诊卡 **/
	public String treate_card;
	/** 地址 **/
	public String address;
	
	public TreateCardModel() {
		
	}
	
	/**
	 * A null object leaves every field at its Java default. Otherwise optInt and optString give 0
	 * or an empty string for missing keys, so a partial payload never throws.
	 */
	public TreateCardModel(JSONObject job) {
		if (job == null) {
			return;
		}
		this.id = job.optInt("id");
		this.user_id = job.optInt("user_id");
		this.name = job.optString("name");
		this.phone = job.optString("phone");
		this.patient_id = job.optString("patient_id");
		this.id_card = job.optString("id_card");
		
		this.card_type = job.optString("card_type");
		this.treate_card = job.optString("treate_card");
		this.address = job.optString("address");
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order must mirror the Parcel constructor below; a new field has to be added at the
		// same position in both, or later fields read shifted values.
		out.writeInt(id);
		out.writeInt(user_id);
		out.writeString(name);
		out.writeString(phone);
		out.writeString(patient_id);
		out.writeString(id_card);
		out.writeString(card_type);
		out.writeString(treate_card);
		out.writeString(address);
	}
	
	public static final Parcelable.Creator<TreateCardModel>	CREATOR	= new Creator<TreateCardModel>() {
																		
																		@Override
																		public TreateCardModel createFromParcel(Parcel in) {
																			return new TreateCardModel(in);
																		}
																		
																		@Override
																		public TreateCardModel[] newArray(int size) {
																			return new TreateCardModel[size];
																		}
																	};
	
	public TreateCardModel(Parcel in) {
		this.id = in.readInt();
		this.user_id = in.readInt();
		this.name = in.readString();
		this.phone = in.readString();
		this.patient_id = in.readString();
		this.id_card = in.readString();
		this.card_type = in.readString();
		this.treate_card = in.readString();
		this.address = in.readString();
	}
	
}
