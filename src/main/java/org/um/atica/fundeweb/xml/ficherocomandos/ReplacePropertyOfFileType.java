/*
 * JAXB binding for ReplacePropertyOfFileType. Its children come in a fixed order: any number of
 * ignore-if-contains-text entries, then a required value element. Attributes hold the path, the
 * property name, and optional creation and ignore options. The optional attributes stay null in
 * the fields, and their getters supply defaults: false for each flag and BOTTOM for
 * create-position. That keeps unset options out of marshalled output while callers read plain
 * values. The ignore list is allocated lazily and returned live.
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
 * The order in propOrder is the order written when marshalling. The repeated ignore entries come
 * before the single value element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplacePropertyOfFileType", propOrder = {
    "ignoreIfContainsText",
    "value"
})
public class ReplacePropertyOfFileType {

    // Null until getIgnoreIfContainsText is first called. Through the getter, an absent list and
    // an empty one look the same.
    @XmlElement(name = "ignore-if-contains-text")
    protected List<TextOrRegexpType> ignoreIfContainsText;
    // Text of the required value child element. No default is applied, so it stays null if the
    // element is missing.
    @XmlElement(required = true)
    protected String value;
    @XmlAttribute(name = "path", required = true)
    protected String path;
    @XmlAttribute(name = "property", required = true)
    protected String property;
    // The two create flags are separate attributes. Each defaults to false on its own, so setting
    // one leaves the other unset.
    @XmlAttribute(name = "create-file-if-not-exist")
    protected Boolean createFileIfNotExist;
    @XmlAttribute(name = "create-property-if-not-exist")
    protected Boolean createPropertyIfNotExist;
    // Only meaningful to callers that act on the create flags. When the attribute is absent, the
    // getter returns BOTTOM.
    @XmlAttribute(name = "create-position")
    protected PositionType createPosition;
    @XmlAttribute(name = "ignore-if-contains")
    protected String ignoreIfContains;
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;
    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    // Returns the same live list on every call, allocating it the first time, so mutations through
    // the result change this object.
    public List<TextOrRegexpType> getIgnoreIfContainsText() {
        if (ignoreIfContainsText == null) {
            ignoreIfContainsText = new ArrayList<TextOrRegexpType>();
        }
        return this.ignoreIfContainsText;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public boolean isCreateFileIfNotExist() {
        if (createFileIfNotExist == null) {
            return false;
        } else {
            return createFileIfNotExist;
        }
    }

    public void setCreateFileIfNotExist(Boolean value) {
        this.createFileIfNotExist = value;
    }

    public boolean isCreatePropertyIfNotExist() {
        if (createPropertyIfNotExist == null) {
            return false;
        } else {
            return createPropertyIfNotExist;
        }
    }

    public void setCreatePropertyIfNotExist(Boolean value) {
        this.createPropertyIfNotExist = value;
    }

    // Substitutes BOTTOM when the attribute was absent, so a caller never receives null.
    public PositionType getCreatePosition() {
        if (createPosition == null) {
            return PositionType.BOTTOM;
        } else {
            return createPosition;
        }
    }

    public void setCreatePosition(PositionType value) {
        this.createPosition = value;
    }

    public String getIgnoreIfContains() {
        return ignoreIfContains;
    }

    public void setIgnoreIfContains(String value) {
        this.ignoreIfContains = value;
    }

    // Follows the same null-to-false rule as the other flags: only an explicit
    // after-renames="true" makes this return true.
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
