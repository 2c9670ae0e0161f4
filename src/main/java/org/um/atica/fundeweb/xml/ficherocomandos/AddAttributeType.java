/*
 * Holds one XML command that sets an attribute, named by attribute-name, to attribute-value on the
 * nodes found by an XPath expression; JAXB fills the fields straight from the XML attributes. The
 * only logic is the default applied by isIgnoreIfExist.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addAttributeType")
public class AddAttributeType {

    @XmlAttribute(name = "xpath", required = true)
    protected String xpath;
    @XmlAttribute(name = "attribute-name", required = true)
    protected String attributeName;
    @XmlAttribute(name = "attribute-value", required = true)
    protected String attributeValue;
    @XmlAttribute(name = "ignore-if-exist")
    protected Boolean ignoreIfExist;

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String value) {
        this.xpath = value;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String value) {
        this.attributeName = value;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String value) {
        this.attributeValue = value;
    }

    /**
     * Unlike the other Boolean flags in this package, an absent ignore-if-exist attribute leaves
     * the field null and counts as true. An existing attribute is therefore left alone unless the
     * XML sets ignore-if-exist="false".
     */
    public boolean isIgnoreIfExist() {
        if (ignoreIfExist == null) {
            return true;
        } else {
            return ignoreIfExist;
        }
    }

    public void setIgnoreIfExist(Boolean value) {
        this.ignoreIfExist = value;
    }
}
