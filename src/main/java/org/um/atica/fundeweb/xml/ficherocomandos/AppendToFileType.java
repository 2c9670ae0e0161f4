/*
 * Describes a command that adds the data text to the file at path, bound by JAXB from child
 * elements and attributes. Each optional attribute stays null when absent in the XML. The getters
 * turn that null into a default, so callers read plain values. The copy code in CommandsTypeHelper
 * reads these getters, so a copy stores the defaults explicitly.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AppendToFileType", propOrder = {
    "ignoreIfContainsText",
    "data"
})
public class AppendToFileType {

    // Child elements repeat, and each adds one text or regular expression to the ignore list. With
    // no such element the field stays null until the getter is first called.
    @XmlElement(name = "ignore-if-contains-text")
    protected List<TextOrRegexpType> ignoreIfContainsText;
    @XmlElement(required = true)
    protected String data;
    @XmlAttribute(name = "path", required = true)
    protected String path;
    @XmlAttribute(name = "create-file-if-not-exist")
    protected Boolean createFileIfNotExist;
    @XmlAttribute(name = "position")
    protected PositionType position;
    @XmlAttribute(name = "ignore-if-contains")
    protected String ignoreIfContains;
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;
    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    // The list is created lazily and returned live, so callers and JAXB add entries through this
    // getter; there is no setter.
    public List<TextOrRegexpType> getIgnoreIfContainsText() {
        if (ignoreIfContainsText == null) {
            ignoreIfContainsText = new ArrayList<TextOrRegexpType>();
        }
        return this.ignoreIfContainsText;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        this.data = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    // A missing attribute means false, so the file is not created when it is absent.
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

    // A missing position attribute yields BOTTOM. The field itself stays null, so the XML is not
    // changed by reading it.
    public PositionType getPosition() {
        if (position == null) {
            return PositionType.BOTTOM;
        } else {
            return position;
        }
    }

    public void setPosition(PositionType value) {
        this.position = value;
    }

    public String getIgnoreIfContains() {
        return ignoreIfContains;
    }

    public void setIgnoreIfContains(String value) {
        this.ignoreIfContains = value;
    }

    // afterRenames and afterDecompress both read a missing attribute as false.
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
