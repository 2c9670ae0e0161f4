/*
 * JAXB registry for this package. A JAXBContext built on the package finds this class and uses its
 * factory methods to instantiate each bound type while unmarshalling. Every create method returns
 * a fresh object with all fields unset. createCommands additionally declares the global element
 * through which a command document is read or written.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName COMMANDS_QNAME = new QName("", "commands");
    
    
    public CommandsType createCommandsType() {
        return new CommandsType();
    }

    public ZipType createZipType() {
        return new ZipType();
    }

    public AddAttributeType createAddAttributeType() {
        return new AddAttributeType();
    }

    public ExecuteType createExecuteType() {
        return new ExecuteType();
    }

    public XmlCommandType createXmlCommandType() {
        return new XmlCommandType();
    }

    public AddElementType createAddElementType() {
        return new AddElementType();
    }

    public ReplaceOnFileType createReplaceOnFileType() {
        return new ReplaceOnFileType();
    }

    public DeleteElementType createDeleteElementType() {
        return new DeleteElementType();
    }

    public ReplacePropertyOfFileType createReplacePropertyOfFileType() {
        return new ReplacePropertyOfFileType();
    }

    public DeleteAttributeType createDeleteAttributeType() {
        return new DeleteAttributeType();
    }

    public ModifyAttributeType createModifyAttributeType() {
        return new ModifyAttributeType();
    }

    public DeleteType createDeleteType() {
        return new DeleteType();
    }

    public TextOrRegexpType createTextOrRegexpType() {
        return new TextOrRegexpType();
    }

    public RenameType createRenameType() {
        return new RenameType();
    }

    public CreateFileType createCreateFileType() {
        return new CreateFileType();
    }

    public CreateLinkType createCreateLinkType() {
        return new CreateLinkType();
    }

    public ReplaceElementType createReplaceElementType() {
        return new ReplaceElementType();
    }

    public RemovePropertyOfFileType createRemovePropertyOfFileType() {
        return new RemovePropertyOfFileType();
    }

    public AppendToFileType createAppendToFileType() {
        return new AppendToFileType();
    }

    /**
     * Wraps a CommandsType in a JAXBElement named commands. The null scope marks it as a global
     * element declaration, which lets the object be marshalled as the document root and lets an
     * unmarshalled <commands> root come back as JAXBElement<CommandsType>.
     */
    @XmlElementDecl(namespace = "", name = "commands")
    public JAXBElement<CommandsType> createCommands(CommandsType value) {
        return new JAXBElement<CommandsType>(COMMANDS_QNAME, CommandsType.class, null, value);
    }
}
