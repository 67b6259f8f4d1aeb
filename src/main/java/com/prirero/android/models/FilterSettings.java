package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import shared.TemplateRenderer;

/**
 * A filter section as a filterable nav doc describes it ("filters"): the title template, the
 * template that renders a row's values for this section, and optional predefined choices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String titleTemplate;

    @JsonProperty("template")
    private String valueTemplate;

    @JsonProperty("separator")
    private String separator = ",";

    @JsonProperty("collapsed")
    private boolean collapsed;

    @JsonProperty("reset")
    private boolean reset;

    @JsonProperty("values")
    private List<String> predefinedValues = new ArrayList<>();

    public String getTitleTemplate() {
        return titleTemplate;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /** A reset entry clears the selection; it is not shown as a filter section. */
    public boolean isReset() {
        return reset;
    }

    /** Never null: an absent "values" key gives an empty list. */
    public List<String> getPredefinedValues() {
        return predefinedValues == null ? new ArrayList<>() : predefinedValues;
    }

    /**
     * Renders this section's template with a row's values. A row may belong to several choices,
     * so the rendered text is split on the separator; blank parts are dropped. The list is new on
     * each call and may be changed by the caller.
     */
    public List<String> getRenderedFilterChoiceValuesForRow(RenderValues values) {
        ArrayList<String> result = new ArrayList<>();
        if (valueTemplate == null || values == null) {
            return result;
        }
        String rendered = TemplateRenderer.render(valueTemplate, values);
        if (separator == null || separator.isEmpty()) {
            if (!rendered.trim().isEmpty()) {
                result.add(rendered.trim());
            }
            return result;
        }
        for (String part : rendered.split(java.util.regex.Pattern.quote(separator))) {
            String value = part.trim();
            if (!value.isEmpty()) {
                result.add(value);
            }
        }
        return result;
    }
}
