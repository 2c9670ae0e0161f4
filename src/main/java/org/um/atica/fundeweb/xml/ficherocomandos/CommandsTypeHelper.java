/*
 * Builds new command objects from existing ones by copying field by field, and merges command
 * lists. copyCommand picks the matching private copy method by runtime type. Each copy method
 * reads the source through its getters, so null optional flags reach the copy as their resolved
 * defaults. Nested TextOrRegexpType values and the XML sub-operations are copied through their own
 * helpers. addCommands shares the command objects by reference rather than copying them.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

public class CommandsTypeHelper {

    /**
     * A null source gives null. Otherwise the value must be non-null, because new String(null)
     * throws a NullPointerException.
     */
    private static TextOrRegexpType copyTextOrRegexpType(TextOrRegexpType textOrRegexp) {
        if (textOrRegexp == null) {
            return null;
        }

        TextOrRegexpType newTextOrRegexp = new TextOrRegexpType();
        newTextOrRegexp.setValue(new String(textOrRegexp.getValue()));
        // The resolved isRegexp result is stored as an explicit Boolean, so the copy never holds a
        // null flag.
        newTextOrRegexp.setRegexp(new Boolean(textOrRegexp.isRegexp()));
        return newTextOrRegexp;
    }

    /**
     * after, before and overrideXpath are optional and are copied by reference, so null passes
     * through. parentXpath and value go through new String and must be non-null.
     */
    private static AddElementType copyAddElementType(AddElementType addElement) {
        if (addElement == null) {
            return null;
        }

        AddElementType newAddElement = new AddElementType();
        newAddElement.setAfter(addElement.getAfter());
        newAddElement.setBefore(addElement.getBefore());
        // isOverride turns a missing override into false, and false is then stored, so the copy
        // carries an explicit attribute where the source had none.
        newAddElement.setOverride(new Boolean(addElement.isOverride()));
        newAddElement.setOverrideXpath(addElement.getOverrideXpath());
        newAddElement.setParentXpath(new String(addElement.getParentXpath()));
        newAddElement.setValue(new String(addElement.getValue()));
        return newAddElement;
    }

    private static AddAttributeType copyAddAttributeType(AddAttributeType addAttribute) {
        if (addAttribute == null) {
            return null;
        }

        AddAttributeType newAddAttribute = new AddAttributeType();
        // A source without ignore-if-exist reads as true and the copy stores Boolean.TRUE. An
        // absent flag therefore becomes an explicit true.
        newAddAttribute.setIgnoreIfExist(new Boolean(addAttribute.isIgnoreIfExist()));
        newAddAttribute.setAttributeName(new String(addAttribute.getAttributeName()));
        newAddAttribute.setAttributeValue(new String(addAttribute.getAttributeValue()));
        newAddAttribute.setXpath(new String(addAttribute.getXpath()));
        return newAddAttribute;
    }

    private static DeleteAttributeType copyDeleteAttributeType(DeleteAttributeType deleteAttribute) {
        if (deleteAttribute == null) {
            return null;
        }

        DeleteAttributeType newDeleteAttribute = new DeleteAttributeType();
        newDeleteAttribute.setAttributeName(new String(deleteAttribute.getAttributeName()));
        newDeleteAttribute.setXpath(new String(deleteAttribute.getXpath()));
        return newDeleteAttribute;
    }

    private static DeleteElementType copyDeleteElementType(DeleteElementType deleteElement) {
        if (deleteElement == null) {
            return null;
        }

        DeleteElementType newDeleteElement = new DeleteElementType();
        newDeleteElement.setXpath(new String(deleteElement.getXpath()));
        return newDeleteElement;
    }

    private static ModifyAttributeType copyModifyAttributeType(ModifyAttributeType modifyAttribute) {
        if (modifyAttribute == null) {
            return null;
        }

        ModifyAttributeType newModifyAttribute = new ModifyAttributeType();
        // Each required string below goes through new String, so attributeName, attributeValue and
        // xpath must all be non-null or the copy throws.
        newModifyAttribute.setCreateIfNoExist(new Boolean(modifyAttribute.isCreateIfNoExist()));
        newModifyAttribute.setAttributeName(new String(modifyAttribute.getAttributeName()));
        newModifyAttribute.setAttributeValue(new String(modifyAttribute.getAttributeValue()));
        newModifyAttribute.setXpath(new String(modifyAttribute.getXpath()));
        return newModifyAttribute;
    }

    private static ReplaceElementType copyReplaceElementType(ReplaceElementType replaceElement) {
        if (replaceElement == null) {
            return null;
        }

        ReplaceElementType newReplaceElement = new ReplaceElementType();
        newReplaceElement.setCreateIfNoExist(new Boolean(replaceElement.isCreateIfNoExist()));
        newReplaceElement.setValue(new String(replaceElement.getValue()));
        newReplaceElement.setXpath(new String(replaceElement.getXpath()));
        return newReplaceElement;
    }

    private static CreateLinkType copyCreateLinkType(CreateLinkType create) {
        if (create == null) {
            return null;
        }
        CreateLinkType newCreate = new CreateLinkType();
        newCreate.setAfterDecompress(new Boolean(create.isAfterDecompress()));
        newCreate.setAfterRenames(new Boolean(create.isAfterRenames()));
        newCreate.setSourcePath(new String(create.getSourcePath()));
        newCreate.setTargetPath(new String(create.getTargetPath()));
        return newCreate;
    }

    private static DeleteType copyDeleteType(DeleteType delete) {
        if (delete == null) {
            return null;
        }

        DeleteType newDelete = new DeleteType();
        newDelete.setAfterDecompress(new Boolean(delete.isAfterDecompress()));
        newDelete.setAfterRenames(new Boolean(delete.isAfterRenames()));
        newDelete.setPath(new String(delete.getPath()));
        newDelete.setRecreate(new Boolean(delete.isRecreate()));
        return newDelete;
    }

    private static ExecuteType copyExecuteType(ExecuteType execute) {
        if (execute == null) {
            return null;
        }

        ExecuteType newExecute = new ExecuteType();
        // The enum is rebuilt by passing its string form from value() back to fromValue. Both
        // getAction() and getWhenExecute() must return non-null, or value() throws a
        // NullPointerException.
        newExecute.setAction(ExecuteActionsType.fromValue(execute.getAction().value()));
        newExecute.setWait(new Boolean(execute.isWait()));
        newExecute.setWhenExecute(WhenExecuteType.fromValue(execute.getWhenExecute().value()));
        return newExecute;
    }

    private static RenameType copyRenameType(RenameType rename) {
        if (rename == null) {
            return null;
        }
        RenameType newRename = new RenameType();
        newRename.setAfterDecompress(new Boolean(rename.isAfterDecompress()));
        newRename.setNewPath(new String(rename.getNewPath()));
        newRename.setPath(new String(rename.getPath()));
        return newRename;
    }

    private static ReplaceOnFileType copyReplaceOnFileType(ReplaceOnFileType replace) {
        if (replace == null) {
            return null;
        }

        ReplaceOnFileType newReplace = new ReplaceOnFileType();
        newReplace.setAfterDecompress(new Boolean(replace.isAfterDecompress()));
        newReplace.setAfterRenames(new Boolean(replace.isAfterRenames()));
        newReplace.setFile(new String(replace.getFile()));
        // Each pattern in the ignore list is copied one by one into the new object's lazily
        // created list. An empty source list leaves the copy's list empty.
        for (TextOrRegexpType textOrRegexp : replace.getIgnoreIfContainsText()) {
            newReplace.getIgnoreIfContainsText().add(copyTextOrRegexpType(textOrRegexp));
        }
        // ignore-if-contains is optional, so null is kept as null rather than passed to new
        // String.
        String ignoreIfContains = replace.getIgnoreIfContains();
        if (ignoreIfContains != null) {
            ignoreIfContains = new String(ignoreIfContains);
        }
        newReplace.setIgnoreIfContains(ignoreIfContains);
        // getMatches() must return non-null for value() to succeed. The copy then gets the
        // constant that fromValue maps the same string to.
        newReplace.setMatches(MatchesType.fromValue(replace.getMatches().value()));
        newReplace.setReplace(new String(replace.getReplace()));
        // search goes through copyTextOrRegexpType, so a null search stays null instead of
        // throwing.
        newReplace.setSearch(copyTextOrRegexpType(replace.getSearch()));
        return newReplace;
    }

    private static XmlCommandType copyXmlCommandType(XmlCommandType xml) {
        if (xml == null) {
            return null;
        }

        XmlCommandType newXml = new XmlCommandType();

        // Only one XML operation is copied, the first one that is set
        if (xml.getAddAttribute() != null) {
            newXml.setAddAttribute(copyAddAttributeType(xml.getAddAttribute()));
        } else if (xml.getAddElement() != null) {
            newXml.setAddElement(copyAddElementType(xml.getAddElement()));
        } else if (xml.getDeleteAttribute() != null) {
            newXml.setDeleteAttribute(copyDeleteAttributeType(xml.getDeleteAttribute()));
        } else if (xml.getDeleteElement() != null) {
            newXml.setDeleteElement(copyDeleteElementType(xml.getDeleteElement()));
        } else if (xml.getModifyAttribute() != null) {
            newXml.setModifyAttribute(copyModifyAttributeType(xml.getModifyAttribute()));
        } else if (xml.getReplaceElement() != null) {
            newXml.setReplaceElement(copyReplaceElementType(xml.getReplaceElement()));
        }

        // The file target and both flags are copied even when no operation was set. In that case
        // the result is an XmlCommandType with a file but no operation.
        newXml.setAfterDecompress(new Boolean(xml.isAfterDecompress()));
        newXml.setAfterRenames(new Boolean(xml.isAfterRenames()));
        newXml.setFile(new String(xml.getFile()));
        return newXml;
    }

    private static ZipType copyZipType(ZipType zip) {
        if (zip == null) {
            return null;
        }
        ZipType newZip = new ZipType();
        newZip.setAfterRenames(new Boolean(zip.isAfterRenames()));
        newZip.setAfterDecompress(new Boolean(zip.isAfterDecompress()));
        newZip.setNewPath(new String(zip.getNewPath()));
        newZip.setPath(new String(zip.getPath()));
        return newZip;
    }

    private static CreateFileType copyCreateFileType(CreateFileType createFile) {
        if (createFile == null) {
            return null;
        }
        CreateFileType newCreateFile = new CreateFileType();
        newCreateFile.setAfterRenames(new Boolean(createFile.isAfterRenames()));
        newCreateFile.setAfterDecompress(new Boolean(createFile.isAfterDecompress()));
        newCreateFile.setForce(new Boolean(createFile.isForce()));
        newCreateFile.setDirectory(new Boolean(createFile.isDirectory()));
        newCreateFile.setPath(new String(createFile.getPath()));
        return newCreateFile;
    }

    /**
     * Same scheme as copyReplaceOnFileType. The Boolean flags are stored resolved, the required
     * data and path strings must be non-null, and the ignore rules are copied element by element.
     */
    private static AppendToFileType copyAppendToFileType(AppendToFileType appendToFile) {
        if (appendToFile == null) {
            return null;
        }

        AppendToFileType newAppendToFile = new AppendToFileType();

        newAppendToFile.setAfterRenames(new Boolean(appendToFile.isAfterRenames()));
        newAppendToFile.setAfterDecompress(new Boolean(appendToFile.isAfterDecompress()));
        newAppendToFile.setCreateFileIfNotExist(new Boolean(appendToFile.isCreateFileIfNotExist()));
        newAppendToFile.setData(new String(appendToFile.getData()));

        // getPosition() already substitutes BOTTOM for a missing attribute. A source without
        // position therefore yields a copy whose position is explicitly BOTTOM.
        newAppendToFile.setPosition(PositionType.fromValue(appendToFile.getPosition().value()));

        newAppendToFile.setPath(new String(appendToFile.getPath()));

        for (TextOrRegexpType textOrRegexp : appendToFile.getIgnoreIfContainsText()) {
            newAppendToFile.getIgnoreIfContainsText().add(copyTextOrRegexpType(textOrRegexp));
        }

        String ignoreIfContains = appendToFile.getIgnoreIfContains();
        if (ignoreIfContains != null) {
            ignoreIfContains = new String(ignoreIfContains);
        }
        newAppendToFile.setIgnoreIfContains(ignoreIfContains);

        return newAppendToFile;
    }

    private static ReplacePropertyOfFileType copyReplacePropertyOfFileType(ReplacePropertyOfFileType replaceProperty) {
        if (replaceProperty == null) {
            return null;
        }

        ReplacePropertyOfFileType newReplaceProperty = new ReplacePropertyOfFileType();

        newReplaceProperty.setAfterRenames(new Boolean(replaceProperty.isAfterRenames()));
        newReplaceProperty.setAfterDecompress(new Boolean(replaceProperty.isAfterDecompress()));
        newReplaceProperty.setProperty(new String(replaceProperty.getProperty()));
        newReplaceProperty.setCreatePropertyIfNotExist(new Boolean(replaceProperty.isCreatePropertyIfNotExist()));
        newReplaceProperty.setCreateFileIfNotExist(new Boolean(replaceProperty.isCreateFileIfNotExist()));
        newReplaceProperty.setValue(new String(replaceProperty.getValue()));

        // The create position is resolved through getCreatePosition() before being stored, so the
        // copy carries the resolved value.
        newReplaceProperty.setCreatePosition(PositionType.fromValue(replaceProperty.getCreatePosition().value()));

        newReplaceProperty.setPath(new String(replaceProperty.getPath()));

        for (TextOrRegexpType textOrRegexp : replaceProperty.getIgnoreIfContainsText()) {
            newReplaceProperty.getIgnoreIfContainsText().add(copyTextOrRegexpType(textOrRegexp));
        }

        String ignoreIfContains = replaceProperty.getIgnoreIfContains();

        if (ignoreIfContains != null) {
            ignoreIfContains = new String(ignoreIfContains);
        }

        newReplaceProperty.setIgnoreIfContains(ignoreIfContains);

        return newReplaceProperty;
    }

    private static RemovePropertyOfFileType copyRemovePropertyOfFileType(RemovePropertyOfFileType removeProperty) {
        if (removeProperty == null) {
            return null;
        }

        RemovePropertyOfFileType newRemoveProperty = new RemovePropertyOfFileType();

        newRemoveProperty.setAfterRenames(new Boolean(removeProperty.isAfterRenames()));
        newRemoveProperty.setAfterDecompress(new Boolean(removeProperty.isAfterDecompress()));
        newRemoveProperty.setProperty(new String(removeProperty.getProperty()));

        newRemoveProperty.setPath(new String(removeProperty.getPath()));

        for (TextOrRegexpType textOrRegexp : removeProperty.getIgnoreIfContainsText()) {
            newRemoveProperty.getIgnoreIfContainsText().add(copyTextOrRegexpType(textOrRegexp));
        }

        String ignoreIfContains = removeProperty.getIgnoreIfContains();

        if (ignoreIfContains != null) {
            ignoreIfContains = new String(ignoreIfContains);
        }

        newRemoveProperty.setIgnoreIfContains(ignoreIfContains);

        return newRemoveProperty;
    }

    /**
     * Takes any command object and returns a new instance of the same class. It returns null both
     * for null input and for any class not listed below, so a caller cannot tell the two apart.
     * For example, passing a CommandsType or a String returns null.
     */
    public static Object copyCommand(Object command) {
        if (command == null) {
            return null;
        }
        if (command instanceof CreateLinkType) {
            return copyCreateLinkType((CreateLinkType) command);
        }
        if (command instanceof DeleteType) {
            return copyDeleteType((DeleteType) command);
        }
        if (command instanceof ExecuteType) {
            return copyExecuteType((ExecuteType) command);
        }
        if (command instanceof RenameType) {
            return copyRenameType((RenameType) command);
        }
        if (command instanceof ReplaceOnFileType) {
            return copyReplaceOnFileType((ReplaceOnFileType) command);
        }
        if (command instanceof XmlCommandType) {
            return copyXmlCommandType((XmlCommandType) command);
        }
        if (command instanceof ZipType) {
            return copyZipType((ZipType) command);
        }
        if (command instanceof CreateFileType) {
            return copyCreateFileType((CreateFileType) command);
        }
        if (command instanceof AppendToFileType) {
            return copyAppendToFileType((AppendToFileType) command);
        }
        if (command instanceof ReplacePropertyOfFileType) {
            return copyReplacePropertyOfFileType((ReplacePropertyOfFileType) command);
        }
        if (command instanceof RemovePropertyOfFileType) {
            return copyRemovePropertyOfFileType((RemovePropertyOfFileType) command);
        }
        return null;
    }

    /**
     * Appends every command of added to the matching list of commands. The command objects
     * themselves are shared between both instances, not copied. A null commands makes the call do
     * nothing. added keeps its contents, though its getters may create empty lists on it.
     */
    public static void addCommands(CommandsType commands, CommandsType added) {
        if (commands != null) {
            if (added == null) {
                // Replacing a null added with an empty CommandsType lets the addAll calls below
                // run uniformly, each adding nothing.
                added = new CommandsType();
            }
            // The lists are merged one command kind at a time, so within each list the commands
            // from added follow those already present.
            commands.getReplaceOnFile().addAll(added.getReplaceOnFile());
            commands.getDelete().addAll(added.getDelete());
            commands.getRename().addAll(added.getRename());
            commands.getCreateLink().addAll(added.getCreateLink());
            commands.getExecute().addAll(added.getExecute());
            commands.getXmlCommand().addAll(added.getXmlCommand());
            commands.getZip().addAll(added.getZip());
            commands.getCreateFile().addAll(added.getCreateFile());
            commands.getAppendToFile().addAll(added.getAppendToFile());
            commands.getReplacePropertyOfFile().addAll(added.getReplacePropertyOfFile());
            commands.getRemovePropertyOfFile().addAll(added.getRemovePropertyOfFile());
        }
    }
}
