/*
 * JAXB binding for RemovePropertyOfFileType. It has required path and property attributes, an
 * optional ignore-if-contains string, and two optional flags. It also holds a repeated child
 * element, ignore-if-contains-text, collected into a list of TextOrRegexpType. The list has no
 * setter and is created lazily by its getter, so both JAXB and callers fill it by adding to the
 * returned list. The flags default to false when absent.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists only the child element. Attributes have no order, so they are not part of it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemovePropertyOfFileType", propOrder = {
    "ignoreIfContainsText"
})
public class RemovePropertyOfFileType {

    // Left null until first accessed. Zero occurrences in the document and an untouched list both
    // look like an empty list through the getter.
    @XmlElement(name = "ignore-if-contains-text")
    protected List<TextOrRegexpType> ignoreIfContainsText;
    @XmlAttribute(name = "path", required = true)
    protected String path;
    @XmlAttribute(name = "property", required = true)
    protected String property;
    // Plain String with no default, so null when the attribute is absent. It sits alongside the
    // list of ignore-if-contains-text children.
    @XmlAttribute(name = "ignore-if-contains")
    protected String ignoreIfContains;
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;
    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    // Returns the live list rather than a copy, and there is no setter, so additions and removals
    // made on the result change this object directly. The first call on a fresh instance allocates
    // an empty ArrayList, and later calls return that same list.
    public List<TextOrRegexpType> getIgnoreIfContainsText() {
        if (ignoreIfContainsText == null) {
            ignoreIfContainsText = new ArrayList<TextOrRegexpType>();
        }
        return this.ignoreIfContainsText;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String value) {
        this.property = value;
    }

    public String getIgnoreIfContains() {
        return ignoreIfContains;
    }

    public void setIgnoreIfContains(String value) {
        this.ignoreIfContains = value;
    }

    public boolean isAfterRenames() {
        if (afterRenames == null) {
            return false;
        } else {
            return afterRenames;
        }
    }

    public void setAfterRenames(Boolean value) {
        this.afterRenames = value;
    }

    public boolean isAfterDecompress() {
        if (afterDecompress == null) {
            return false;
        } else {
            return afterDecompress;
        }
    }

    public void setAfterDecompress(Boolean value) {
        this.afterDecompress = value;
    }
}
