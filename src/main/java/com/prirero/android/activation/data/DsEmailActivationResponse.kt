package com.prirero.android.activation.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.ActivationInfo

/**
 * The answer of the e-mail activation request (shared.EmailActivationTask): the temporary PIN
 * token, and the form to fill when the server asks for one; handed to the form page as a
 * Parcelable argument. Written from its callers; the second text field is read by no caller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsEmailActivationResponse(
    @JsonProperty("token") val token: String = "",
    @JsonProperty("error") val error: String? = "",
    @JsonProperty("create_account") val createAccount: Boolean = false,
    @JsonProperty("form") val form: Map<String, ActivationInfo.Field> = HashMap(),
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(error)
        dest.writeInt(if (createAccount) 1 else 0)
        dest.writeSerializable(HashMap(form))
    }

    companion object CREATOR : Parcelable.Creator<DsEmailActivationResponse> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(source: Parcel) = DsEmailActivationResponse(
            source.readString() ?: "",
            source.readString(),
            source.readInt() == 1,
            source.readSerializable() as HashMap<String, ActivationInfo.Field>,
        )

        override fun newArray(size: Int): Array<DsEmailActivationResponse?> = arrayOfNulls(size)
    }
}
