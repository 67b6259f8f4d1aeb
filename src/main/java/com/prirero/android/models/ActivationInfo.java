/*
 * Maps the activation configuration JSON onto public fields with Jackson, reading the snake_case
 * names given in @JsonProperty and ignoring unknown keys in every class. The root holds pages;
 * each ActivationType's form maps field keys to Field objects, Fields sort by their order, and a
 * select Field lists Value choices. String codes become enums through lookups with different
 * rules: Type.fromId matches exactly and gives null, FieldType.fromString ignores case and falls
 * back to Textfield, and FooterType ignores case and gives null. Every class is Serializable with
 * a fixed version id.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activation (login) configuration the server sends for the app's branding: the activation
 * pages the user can sign in with (one ActivationType each, with their form fields), the landing
 * page's footers, whether the open-source notice and the universal-app look are shown, and the
 * translations (i18n) the activation screens use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivationInfo implements Serializable {

    /**
     * Fixed so a serialized instance still reads back after compatible changes to the class. The
     * nested classes do the same.
     */
    private static final long serialVersionUID = 1L;

    /** The ways to activate; {@link #id} is the page's "type" in the configuration. */
    public enum Type {
        Standard("standard"),
        StandardPlus("standard_plus"),
        AccountLogin("account_login"),
        PublicLogin("public_login"),
        ThirdPartyLogin("third_party_login"),
        Sso("sso");

        public final String id;

        Type(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Exact, case-sensitive match: "sso" gives Sso, while "SSO", an empty type or null give
         * null, so a page with an unknown type has no Type.
         */
        public static Type fromId(String id) {
            for (Type type : values()) {
                if (type.id.equals(id)) {
                    return type;
                }
            }
            return null;
        }
    }

    /** One activation page: its type and the labels, form and endpoint of that page. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ActivationType implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Defaults to empty rather than null when the key is missing, and Type.fromId turns that
         * into null.
         */
        @JsonProperty("type") public String type = "";
        @JsonProperty("title") public String title;
        @JsonProperty("text") public String text;
        @JsonProperty("activation_button_title") public String activationButtonTitle;
        @JsonProperty("activation_list_title") public String activationListTitle;
        @JsonProperty("placeholder") public String placeholder;
        @JsonProperty("hint") public String hint;
        @JsonProperty("continue_label") public String continueLabel;
        @JsonProperty("notices_html") public String noticesHtml;
        @JsonProperty("endpoint") public String endpoint;
        /**
         * Starts as an empty LinkedHashMap, so a page without "form" has no fields rather than a
         * null map. The key order is kept as inserted.
         */
        @JsonProperty("form") public Map<String, Field> form = new LinkedHashMap<>();
        /**
         * Boxed, so a missing key stays null and differs from an explicit false.
         * requireLegalConsent, by contrast, reads false when absent.
         */
        @JsonProperty("hide_legals") public Boolean hideLegals;
        @JsonProperty("require_legal_consent") public boolean requireLegalConsent;
        @JsonProperty("pax_field") public String paxField;
        @JsonProperty("email_description") public String emailDescription;
        @JsonProperty("email_placeholder") public String emailPlaceholder;
        @JsonProperty("email_form_create_title") public String emailFormCreateTitle;
        @JsonProperty("email_form_update_title") public String emailFormUpdateTitle;
        @JsonProperty("email_resend_dialog_title") public String emailResendDialogTitle;
        @JsonProperty("email_resend_dialog_message") public String emailResendDialogMessage;
        @JsonProperty("magic_link_title") public String magicLinkTitle;
        @JsonProperty("manual_login") public String manualLogin;
        @JsonProperty("login_button_title") public String loginButtonTitle;
        @JsonProperty("password_label") public String passwordLabel;
        @JsonProperty("password_placeholder") public String passwordPlaceholder;
        @JsonProperty("confirm_password_label") public String confirmPasswordLabel;
        @JsonProperty("hint_password_key") public String hintPasswordKey;
        @JsonProperty("forgotten_password_label") public String forgottenPasswordLabel;
        @JsonProperty("account_login_wrong_password") public String accountLoginWrongPassword;
        @JsonProperty("sign_up_button_title") public String signUpButtonTitle;
        @JsonProperty("confirmation_title") public String confirmationTitle;
        @JsonProperty("confirmation_text") public String confirmationText;
        @JsonProperty("confirmation_open_email_button") public String confirmationOpenEmailButton;
        @JsonProperty("confirmation_secondary_text") public String confirmationSecondaryText;
        @JsonProperty("confirmation_secondary_button_title") public String confirmationSecondaryButtonTitle;
        @JsonProperty("sign_up_confirmation_title") public String signUpConfirmationTitle;
        @JsonProperty("sign_up_confirmation_text") public String signUpConfirmationText;
        @JsonProperty("sign_up_confirmation_open_email_button") public String signUpConfirmationOpenEmailButton;
        @JsonProperty("sign_up_confirmation_secondary_text") public String signUpConfirmationSecondaryText;
        @JsonProperty("sign_up_confirmation_secondary_button_title") public String signUpConfirmationSecondaryButtonTitle;
        @JsonProperty("password_reset_confirmation_title") public String passwordResetConfirmationTitle;
        @JsonProperty("password_reset_confirmation_text") public String passwordResetConfirmationText;
        @JsonProperty("password_reset_confirmation_open_email_button") public String passwordResetConfirmationOpenEmailButton;
        @JsonProperty("password_reset_confirmation_secondary_text") public String passwordResetConfirmationSecondaryText;
        @JsonProperty("password_reset_confirmation_secondary_button_title") public String passwordResetConfirmationSecondaryButtonTitle;
    }

    /** A form field of an activation page; fields are shown in their "order". */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Field implements Serializable, Comparable<Field> {
        private static final long serialVersionUID = 1L;

        public enum FieldType {
            Textfield("textfield"),
            Number("number"),
            Password("password"),
            Email("email"),
            Select("select");

            private final String value;

            FieldType(String value) {
                this.value = value;
            }

            /**
             * Case-insensitive, and an unknown or null name falls back to Textfield instead of
             * failing: "EMAIL" gives Email and "date" gives Textfield.
             */
            public static FieldType fromString(String value) {
                for (FieldType type : values()) {
                    if (type.value.equalsIgnoreCase(value)) {
                        return type;
                    }
                }
                return Textfield;
            }
        }

        /**
         * Raw string as sent; FieldType.fromString can map it, defaulting to Textfield.
         */
        @JsonProperty("type") public String type = "";
        @JsonProperty("label") public String label = "";
        @JsonProperty("placeholder") public String placeholder = "";
        @JsonProperty("optional") public boolean optional;
        /**
         * A missing order reads as 0, so such fields sort before any field with a positive order.
         */
        @JsonProperty("order") public int order;
        /**
         * Empty by default, so a field sent without values has an empty list rather than null.
         */
        @JsonProperty("values") public List<Value> values = new ArrayList<>();

        @Override
        public int compareTo(Field other) {
            // Integer.compare avoids the overflow a subtraction could hit with extreme orders.
            // Equal orders compare as 0, so a stable sort keeps those fields in their existing
            // order. Orders 2, 0, 1 sort as 0, 1, 2.
            return Integer.compare(order, other.order);
        }
    }

    /** One choice of a select field. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Value implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("label") public String label = "";
        @JsonProperty("value") public String value = "";

        @Override
        public String toString() {
            // Anything that renders a Value through toString shows its label, while value stays
            // the data behind it.
            return label;
        }
    }

    /** A landing page footer: opens a mail to {@link #email} or the page at {@link #url}. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Footer implements Serializable {
        private static final long serialVersionUID = 1L;

        public enum FooterType {
            Email("email"),
            Url("url");

            private final String value;

            FooterType(String value) {
                this.value = value;
            }

            /**
             * Writes the type back as its lowercase code, so Url becomes "url".
             */
            @JsonValue
            public String getValue() {
                return value;
            }

            /**
             * Jackson builds the footer type through this lookup, so "URL" and "url" both read as
             * Url and an unknown code gives a null type.
             */
            @JsonCreator
            public static FooterType fromValue(String value) {
                for (FooterType type : values()) {
                    if (type.value.equalsIgnoreCase(value)) {
                        return type;
                    }
                }
                return null;
            }
        }

        @JsonProperty("title") public String title;
        @JsonProperty("type") public FooterType type;
        @JsonProperty("email") public String email;
        @JsonProperty("subject") public String subject;
        @JsonProperty("body") public String body;
        @JsonProperty("url") public String url;
    }

    /**
     * No default, so a configuration without "pages" leaves this null rather than empty.
     */
    @JsonProperty("pages") public List<ActivationType> pages;
    @JsonProperty("left_footer") public Footer leftFooter;
    @JsonProperty("right_footer") public Footer rightFooter;
    /**
     * Both flags read false when absent.
     */
    @JsonProperty("show_foss") public boolean showFoss;
    @JsonProperty("universal_app_mode") public boolean universalAppMode;
    /**
     * Kept as Jackson's untyped values: nested maps, lists, strings and numbers.
     */
    @JsonProperty("i18n") public Map<String, Object> i18n;
}
