/*
 * JAXB binding for replaceElementType. The element's text content goes into value, alongside a
 * required xpath attribute and an optional create-if-no-exist flag that defaults to false.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replaceElementType", propOrder = {
    "value"
})
public class ReplaceElementType {

    // @XmlValue binds the element's character content, which means the type can have attributes
    // but no child elements. An empty element gives an empty string.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "xpath", required = true)
    protected String xpath;
    @XmlAttribute(name = "create-if-no-exist")
    protected Boolean createIfNoExist;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String value) {
        this.xpath = value;
    }

    public boolean isCreateIfNoExist() {
        if (createIfNoExist == null) {
            return false;
        } else {
            return createIfNoExist;
        }
    }

    public void setCreateIfNoExist(Boolean value) {
        this.createIfNoExist = value;
    }
}
