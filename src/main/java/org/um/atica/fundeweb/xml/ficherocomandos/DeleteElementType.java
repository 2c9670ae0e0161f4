/*
 * JAXB binding for deleteElementType, carrying a single required xpath attribute as a String. It
 * has no default, so the getter returns null if the attribute was absent.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteElementType")
public class DeleteElementType {

    @XmlAttribute(name = "xpath", required = true)
    protected String xpath;

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String value) {
        this.xpath = value;
    }
}
