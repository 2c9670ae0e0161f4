/*
 * Groups every command parsed from one commands element, with one list for each command kind. JAXB
 * fills the lists from repeated child elements in the order given by propOrder. The lists are
 * created on first access and handed out live. CommandsTypeHelper.addCommands merges one instance
 * into another through these getters.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element sequence JAXB expects and writes: all delete elements, then rename,
 * and so on down to remove-property-of-file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commandsType", propOrder = {
    "delete",
    "rename",
    "replaceOnFile",
    "createLink",
    "execute",
    "xmlCommand",
    "zip",
    "createFile",
    "appendToFile",
    "replacePropertyOfFile",
    "removePropertyOfFile"
})
public class CommandsType {

    // Fields without @XmlElement, such as delete, rename, execute and zip, bind to child elements
    // named exactly like the field.
    protected List<DeleteType> delete;
    protected List<RenameType> rename;
    @XmlElement(name = "replace-on-file")
    protected List<ReplaceOnFileType> replaceOnFile;
    @XmlElement(name = "create-link")
    protected List<CreateLinkType> createLink;
    protected List<ExecuteType> execute;
    @XmlElement(name = "xml-command")
    protected List<XmlCommandType> xmlCommand;
    protected List<ZipType> zip;
    @XmlElement(name = "create-file")
    protected List<CreateFileType> createFile;
    @XmlElement(name = "append-to-file")
    protected List<AppendToFileType> appendToFile;
    @XmlElement(name = "replace-property-of-file")
    protected List<ReplacePropertyOfFileType> replacePropertyOfFile;
    @XmlElement(name = "remove-property-of-file")
    protected List<RemovePropertyOfFileType> removePropertyOfFile;

    // Every getter here follows the same pattern: a null field, meaning no such element was read,
    // becomes an empty ArrayList. The same list object is returned each time, so adding to it
    // changes this instance.
    public List<DeleteType> getDelete() {
        if (delete == null) {
            delete = new ArrayList<DeleteType>();
        }
        return this.delete;
    }

    public List<RenameType> getRename() {
        if (rename == null) {
            rename = new ArrayList<RenameType>();
        }
        return this.rename;
    }

    public List<ReplaceOnFileType> getReplaceOnFile() {
        if (replaceOnFile == null) {
            replaceOnFile = new ArrayList<ReplaceOnFileType>();
        }
        return this.replaceOnFile;
    }

    public List<CreateLinkType> getCreateLink() {
        if (createLink == null) {
            createLink = new ArrayList<CreateLinkType>();
        }
        return this.createLink;
    }

    public List<ExecuteType> getExecute() {
        if (execute == null) {
            execute = new ArrayList<ExecuteType>();
        }
        return this.execute;
    }

    public List<XmlCommandType> getXmlCommand() {
        if (xmlCommand == null) {
            xmlCommand = new ArrayList<XmlCommandType>();
        }
        return this.xmlCommand;
    }

    public List<ZipType> getZip() {
        if (zip == null) {
            zip = new ArrayList<ZipType>();
        }
        return this.zip;
    }

    public List<CreateFileType> getCreateFile() {
        if (createFile == null) {
            createFile = new ArrayList<CreateFileType>();
        }
        return this.createFile;
    }

    public List<AppendToFileType> getAppendToFile() {
        if (appendToFile == null) {
            appendToFile = new ArrayList<AppendToFileType>();
        }
        return this.appendToFile;
    }

    public List<ReplacePropertyOfFileType> getReplacePropertyOfFile() {
        if (replacePropertyOfFile == null) {
            replacePropertyOfFile = new ArrayList<ReplacePropertyOfFileType>();
        }
        return this.replacePropertyOfFile;
    }

    public List<RemovePropertyOfFileType> getRemovePropertyOfFile() {
        if (removePropertyOfFile == null) {
            removePropertyOfFile = new ArrayList<RemovePropertyOfFileType>();
        }
        return this.removePropertyOfFile;
    }

}
