package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p> Clase Java para addElementType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addElementType", propOrder = {
    "value"
})
public class AddElementType {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "parent-xpath", required = true)
    protected String parentXpath;
    @XmlAttribute(name = "override")
    protected Boolean override;
    @XmlAttribute(name = "override-xpath")
    protected String overrideXpath;
    @XmlAttribute(name = "before")
    protected String before;
    @XmlAttribute(name = "after")
    protected String after;

    /**
     * Obtiene el valor de la propiedad value.
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Define el valor de la propiedad value.
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Obtiene el valor de la propiedad parentXpath.
     *
     */
    public String getParentXpath() {
        return parentXpath;
    }

    /**
     * Define el valor de la propiedad parentXpath.
     *
     */
    public void setParentXpath(String value) {
        this.parentXpath = value;
    }

    /**
     * Obtiene el valor de la propiedad override.
     *
     */
    public boolean isOverride() {
        if (override == null) {
            return false;
        } else {
            return override;
        }
    }

    /**
     * Define el valor de la propiedad override.
     *
     */
    public void setOverride(Boolean value) {
        this.override = value;
    }

    /**
     * Obtiene el valor de la propiedad overrideXpath.
     *
     */
    public String getOverrideXpath() {
        return overrideXpath;
    }

    /**
     * Define el valor de la propiedad overrideXpath.
     *
     */
    public void setOverrideXpath(String value) {
        this.overrideXpath = value;
    }

    /**
     * Obtiene el valor de la propiedad before.
     *
     */
    public String getBefore() {
        return before;
    }

    /**
     * Define el valor de la propiedad before.
     *
     */
    public void setBefore(String value) {
        this.before = value;
    }

    /**
     * Obtiene el valor de la propiedad after.
     *
     */
    public String getAfter() {
        return after;
    }

    /**
     * Define el valor de la propiedad after.
     *
     */
    public void setAfter(String value) {
        this.after = value;
    }

}
