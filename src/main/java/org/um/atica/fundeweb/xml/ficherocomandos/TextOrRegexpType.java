package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for textOrRegexpType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="textOrRegexpType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="regexp" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "textOrRegexpType", propOrder = {"value"})
public class TextOrRegexpType {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "regexp")
    protected Boolean regexp;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the regexp property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isRegexp() {
        if (regexp == null) {
            return false;
        } else {
            return regexp;
        }
    }

    /**
     * Sets the value of the regexp property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setRegexp(Boolean value) {
        this.regexp = value;
    }
}
