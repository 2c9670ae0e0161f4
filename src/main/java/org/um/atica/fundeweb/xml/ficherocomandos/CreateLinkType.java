/*
 * JAXB binding for createLinkType, holding two required path attributes and two optional flags.
 * The flags follow the usual pattern: they are nullable Boolean fields, and their is-getters
 * report false when the attribute was absent. The path strings get no default.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createLinkType")
public class CreateLinkType {

    /**
     * required=true only shapes the schema and validation. Without a schema set on the
     * unmarshaller, a missing attribute simply leaves the field null.
     */
    @XmlAttribute(name = "source-path", required = true)
    protected String sourcePath;
    @XmlAttribute(name = "target-path", required = true)
    protected String targetPath;
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;
    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String value) {
        this.sourcePath = value;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String value) {
        this.targetPath = value;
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
