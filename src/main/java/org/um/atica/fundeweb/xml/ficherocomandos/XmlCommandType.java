package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for xmlCommandType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xmlCommandType", propOrder = {"addElement", "addAttribute", "replaceElement", "modifyAttribute", "deleteElement", "deleteAttribute"})
public class XmlCommandType {

    @XmlElement(name = "add-element")
    protected AddElementType addElement;
    @XmlElement(name = "add-attribute")
    protected AddAttributeType addAttribute;
    @XmlElement(name = "replace-element")
    protected ReplaceElementType replaceElement;
    @XmlElement(name = "modify-attribute")
    protected ModifyAttributeType modifyAttribute;
    @XmlElement(name = "delete-element")
    protected DeleteElementType deleteElement;
    @XmlElement(name = "delete-attribute")
    protected DeleteAttributeType deleteAttribute;
    @XmlAttribute(name = "file", required = true)
    protected String file;
    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;
    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    /**
     * Gets the value of the addElement property.
     *
     * @return possible object is {@link AddElementType }
     */
    public AddElementType getAddElement() {
        return addElement;
    }

    /**
     * Sets the value of the addElement property.
     *
     * @param value allowed object is {@link AddElementType }
     */
    public void setAddElement(AddElementType value) {
        this.addElement = value;
    }

    /**
     * Gets the value of the addAttribute property.
     *
     * @return possible object is {@link AddAttributeType }
     */
    public AddAttributeType getAddAttribute() {
        return addAttribute;
    }

    /**
     * Sets the value of the addAttribute property.
     *
     * @param value allowed object is {@link AddAttributeType }
     */
    public void setAddAttribute(AddAttributeType value) {
        this.addAttribute = value;
    }

    /**
     * Gets the value of the replaceElement property.
     *
     * @return possible object is {@link ReplaceElementType }
     */
    public ReplaceElementType getReplaceElement() {
        return replaceElement;
    }

    /**
     * Sets the value of the replaceElement property.
     *
     * @param value allowed object is {@link ReplaceElementType }
     */
    public void setReplaceElement(ReplaceElementType value) {
        this.replaceElement = value;
    }

    /**
     * Gets the value of the modifyAttribute property.
     *
     * @return possible object is {@link ModifyAttributeType }
     */
    public ModifyAttributeType getModifyAttribute() {
        return modifyAttribute;
    }

    /**
     * Sets the value of the modifyAttribute property.
     *
     * @param value allowed object is {@link ModifyAttributeType }
     */
    public void setModifyAttribute(ModifyAttributeType value) {
        this.modifyAttribute = value;
    }

    /**
     * Gets the value of the deleteElement property.
     *
     * @return possible object is {@link DeleteElementType }
     */
    public DeleteElementType getDeleteElement() {
        return deleteElement;
    }

    /**
     * Sets the value of the deleteElement property.
     *
     * @param value allowed object is {@link DeleteElementType }
     */
    public void setDeleteElement(DeleteElementType value) {
        this.deleteElement = value;
    }

    /**
     * Gets the value of the deleteAttribute property.
     *
     * @return possible object is {@link DeleteAttributeType }
     */
    public DeleteAttributeType getDeleteAttribute() {
        return deleteAttribute;
    }

    /**
     * Sets the value of the deleteAttribute property.
     *
     * @param value allowed object is {@link DeleteAttributeType }
     */
    public void setDeleteAttribute(DeleteAttributeType value) {
        this.deleteAttribute = value;
    }

    /**
     * Gets the value of the file property.
     *
     * @return possible object is {@link String }
     */
    public String getFile() {
        return file;
    }

    /**
     * Sets the value of the file property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFile(String value) {
        this.file = value;
    }

    /**
     * Gets the value of the afterRenames property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isAfterRenames() {
        if (afterRenames == null) {
            return false;
        } else {
            return afterRenames;
        }
    }

    /**
     * Sets the value of the afterRenames property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setAfterRenames(Boolean value) {
        this.afterRenames = value;
    }

    /**
     * Gets the value of the afterDecompress property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isAfterDecompress() {
        if (afterDecompress == null) {
            return false;
        } else {
            return afterDecompress;
        }
    }

    /**
     * Sets the value of the afterDecompress property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setAfterDecompress(Boolean value) {
        this.afterDecompress = value;
    }
}
