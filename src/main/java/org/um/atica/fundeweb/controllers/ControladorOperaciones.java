/*
 * Reads an XML command file with JAXB into a CommandsType and sorts its commands into four shared
 * phase lists according to each command's afterDecompress and afterRenames flags. Any command
 * whose path contains "workspace" is expanded into one copy per workspace. Each phase is then run
 * as a sequence of command objects, with progress reported through an EventListener. The public
 * file overloads of ejecutaOperaciones read and route a file, then run operaciones followed by
 * operacionesar, while ejecutaOperacionesDespuesDescomprimir later runs operacionesad followed by
 * operacionesadar. The four lists belong to a lazily created singleton, are only ever appended to,
 * and persist until clearInstance drops the instance; execute commands either join operacionesadar
 * when inline or are handed to the global thread as final operations.
 */
package org.um.atica.fundeweb.controllers;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.um.atica.fundeweb.controllers.commands.ActionCommand;
import org.um.atica.fundeweb.controllers.commands.AppendToFileCommand;
import org.um.atica.fundeweb.controllers.commands.CreateFileCommand;
import org.um.atica.fundeweb.controllers.commands.CreateLinkCommand;
import org.um.atica.fundeweb.controllers.commands.DeleteCommand;
import org.um.atica.fundeweb.controllers.commands.RemovePropertyOfFileCommand;
import org.um.atica.fundeweb.controllers.commands.RenameCommand;
import org.um.atica.fundeweb.controllers.commands.ReplaceCommand;
import org.um.atica.fundeweb.controllers.commands.ReplacePropertyOfFileCommand;
import org.um.atica.fundeweb.controllers.commands.XmlCommand;
import org.um.atica.fundeweb.controllers.commands.ZipCommand;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.AppendToFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsType;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsTypeHelper;
import org.um.atica.fundeweb.xml.ficherocomandos.CreateFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.CreateLinkType;
import org.um.atica.fundeweb.xml.ficherocomandos.DeleteType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteActionsType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;
import org.um.atica.fundeweb.xml.ficherocomandos.RemovePropertyOfFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.RenameType;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplaceOnFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplacePropertyOfFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.WhenExecuteType;
import org.um.atica.fundeweb.xml.ficherocomandos.XmlCommandType;
import org.um.atica.fundeweb.xml.ficherocomandos.ZipType;

/**
 * Controlador de las operaciones a realizar.
 */
public class ControladorOperaciones {
	/**
	 * Shared by all instances; used only for the INFO line written before a command file is run.
	 */
	private static Logger log = Logger.getLogger(ControladorOperaciones.class.getName());
	/**
	 * Singleton holder, set by getInstance on its first call and reset to null by clearInstance.
	 */
	private static ControladorOperaciones instance = null;

	/**
	 * Commands with neither afterDecompress nor afterRenames set, plus renames without
	 * afterDecompress; the file-based ejecutaOperaciones overloads run this list first.
	 */
	private CommandsType operaciones = new CommandsType();
	/**
	 * Commands flagged only afterRenames; they run right after operaciones in the same call, so
	 * they see the results of its renames.
	 */
	private CommandsType operacionesar = new CommandsType();
	/**
	 * Commands flagged only afterDecompress, plus renames flagged afterDecompress;
	 * ejecutaOperacionesDespuesDescomprimir runs this list before operacionesadar.
	 */
	private CommandsType operacionesad = new CommandsType();
	/**
	 * Commands flagged both afterDecompress and afterRenames, plus every inline execute;
	 * ejecutaOperacionesDespuesDescomprimir runs this list last.
	 */
	private CommandsType operacionesadar = new CommandsType();

	/**
	 * Private, so instances are created only through getInstance.
	 */
	private ControladorOperaciones() {
		super();
	}

	/**
	 * Creates the controller on the first call and returns that same object on later calls until
	 * clearInstance is called; because of this, the four phase lists carry over from one call to
	 * the next.
	 */
	public static ControladorOperaciones getInstance() {
		if(instance == null) {
			instance = new ControladorOperaciones();
		}
		return instance;
	}

	@SuppressWarnings("PMD.AssignmentToNonFinalStatic")
	public static void clearInstance() {
		// The next getInstance builds a fresh controller with four empty lists, while any code
		// still holding the old instance keeps the old lists.
		instance = null;
	}

	/**
	 * This getter and the three below return the field itself, not a copy, so anything a caller
	 * adds to or removes from the returned lists changes what later runs.
	 */
	public CommandsType getOperaciones() {
		return operaciones;
	}

	public CommandsType getOperacionesar() {
		return operacionesar;
	}

	public CommandsType getOperacionesad() {
		return operacionesad;
	}

	public CommandsType getOperacionesadar() {
		return operacionesadar;
	}

	/**
	 * Module-filtered variant: reads the whole file, builds a path pattern for each module name
	 * and keeps only the commands whose paths match that pattern, then routes them and runs the
	 * two phases that do not wait for decompression, using a new BarraProgresoListener. With an
	 * empty module list nothing is kept, but operaciones and operacionesar still run with whatever
	 * earlier calls left in them.
	 */
	public void ejecutaOperaciones(List<String> modulos, File ficheroOperaciones) {
		// Gathers matches across all modules; a command that matches more than one module is added
		// once per match, so it appears, and later runs, that many times.
		CommandsType operacionesModulos = new CommandsType();
		// The file is read before anything else, so an unreadable file throws
		// AbortOperationException before any shared list is touched.
		CommandsType ops = this.leeComandos(ficheroOperaciones);
		for(String modulo : modulos) {
			String patron = null;
			String contenido = modulo;
			// Server module names use '#' as a path separator, and replace converts every '#':
			// "servidores#jboss" becomes "servidores/jboss", which gives the pattern
			// "/servidores/jboss/".
			if(modulo.startsWith("servidores")) {
				contenido = modulo.replace('#', '/');
			} else if(modulo.startsWith("dominios")) {
				// Domain names come as "dominios#name" but are matched as name/dominios:
				// "dominios#dom1" gives "dom1/dominios" and the pattern "/dom1/dominios/". The
				// split is at the first '#'; a name without '#' makes index -1, and substring(0,
				// -1) then throws StringIndexOutOfBoundsException.
				int index = modulo.indexOf('#');
				contenido = modulo.substring(index+1) + '/' + modulo.substring(0, index);
			}
			// Every other module is used as given, so "eclipse" becomes "/eclipse/"; the
			// surrounding slashes are part of the pattern handed to FicherosUtil.comparaRuta.
			patron = '/' + contenido + '/';

			// For ordinary modules, a match on the single path is enough. For server modules, the
			// path must match the pattern and must also not match "/dominios/", which keeps paths
			// under a domains folder out of a server module.
			for(DeleteType delete : ops.getDelete()) {
				if((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, delete.getPath())) ||
						(modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, delete.getPath()) && 
								!FicherosUtil.comparaRuta("/dominios/", delete.getPath()))) {
					operacionesModulos.getDelete().add(delete);
				}
			}
			// Replacements apply the same single-path rule, checked against their file attribute
			// instead of a path.
			for(ReplaceOnFileType replace : ops.getReplaceOnFile()) {
				if((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, replace.getFile())) ||
						(modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, replace.getFile()) && 
								!FicherosUtil.comparaRuta("/dominios/", replace.getFile()))) {
					operacionesModulos.getReplaceOnFile().add(replace);
				}
			}
			// Two-path rule: for ordinary modules, either path or newPath may match. For server
			// modules, both ends must match the pattern and neither may match "/dominios/", so a
			// server rename is kept only when both its source and its destination qualify.
			for(RenameType rename : ops.getRename()) {
				if((!modulo.startsWith("servidores") && 
						(FicherosUtil.comparaRuta(patron, rename.getPath())
								||
							FicherosUtil.comparaRuta(patron, rename.getNewPath())))
					||
						(modulo.startsWith("servidores") && 
								FicherosUtil.comparaRuta(patron, rename.getPath())	&&
									!FicherosUtil.comparaRuta("/dominios/", rename.getPath())	&&
										FicherosUtil.comparaRuta(patron, rename.getNewPath())	&&
											!FicherosUtil.comparaRuta("/dominios/", rename.getNewPath()))) {
					operacionesModulos.getRename().add(rename);
				}
			}
			// Links apply the same two-path rule as renames, using sourcePath and targetPath.
			for(CreateLinkType createLink : ops.getCreateLink()) {
				if((!modulo.startsWith("servidores") && 
						(FicherosUtil.comparaRuta(patron, createLink.getSourcePath())
								||
							FicherosUtil.comparaRuta(patron, createLink.getTargetPath())))
					||
						(modulo.startsWith("servidores") && 
								FicherosUtil.comparaRuta(patron, createLink.getSourcePath())	&&
								!FicherosUtil.comparaRuta("/dominios/", createLink.getSourcePath())	&&
										FicherosUtil.comparaRuta(patron, createLink.getTargetPath()) &&
										!FicherosUtil.comparaRuta("/dominios/", createLink.getTargetPath()) )) {
					operacionesModulos.getCreateLink().add(createLink);
				}
			}
			// XML commands apply the single-path rule to their file attribute.
			for(XmlCommandType xml : ops.getXmlCommand()) {
				if((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, xml.getFile())) ||
						(modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, xml.getFile()) &&
								!FicherosUtil.comparaRuta("/dominios/", xml.getFile()))) {
					operacionesModulos.getXmlCommand().add(xml);
				}
			}
			// Zips apply the two-path rule to path and newPath, exactly as renames do.
			for(ZipType zip : ops.getZip()) {
				if((!modulo.startsWith("servidores") && 
						(FicherosUtil.comparaRuta(patron, zip.getPath()) 
								||
							FicherosUtil.comparaRuta(patron, zip.getNewPath())))
					||
						(modulo.startsWith("servidores") && 
								FicherosUtil.comparaRuta(patron, zip.getPath()) && 
									!FicherosUtil.comparaRuta("/dominios/", zip.getPath())	&&
									FicherosUtil.comparaRuta(patron, zip.getNewPath())	&&
										!FicherosUtil.comparaRuta("/dominios/", zip.getNewPath()))) {
					operacionesModulos.getZip().add(zip);
				}
			}
			// This type and the three after it (append, replace property, remove property) follow
			// the delete rule on their path attribute.
			for(CreateFileType createFile : ops.getCreateFile()) {
				if((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, createFile.getPath())) ||
						(modulo.startsWith("servidores")	&&
								FicherosUtil.comparaRuta(patron, createFile.getPath()) &&
									!FicherosUtil.comparaRuta("/dominios/", createFile.getPath()))) {
					operacionesModulos.getCreateFile().add(createFile);
				}
			}
			for(AppendToFileType appendToFile : ops.getAppendToFile()) {
				if((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, appendToFile.getPath())) ||
						(modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, appendToFile.getPath()) &&
								!FicherosUtil.comparaRuta("/dominios/", appendToFile.getPath()))) {
					operacionesModulos.getAppendToFile().add(appendToFile);
				}
			}
			for(ReplacePropertyOfFileType replaceProperty : ops.getReplacePropertyOfFile()) {
				if((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, replaceProperty.getPath())) ||
						(modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, replaceProperty.getPath()) &&
								!FicherosUtil.comparaRuta("/dominios/", replaceProperty.getPath()))) {
					operacionesModulos.getReplacePropertyOfFile().add(replaceProperty);
				}
			}
			for(RemovePropertyOfFileType removeProperty : ops.getRemovePropertyOfFile()) {
				if((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, removeProperty.getPath())) ||
						(modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron, removeProperty.getPath()) &&
								!FicherosUtil.comparaRuta("/dominios/", removeProperty.getPath()))) {
					operacionesModulos.getRemovePropertyOfFile().add(removeProperty);
				}
			}
			// Execute commands are not matched by path. Only the "eclipse" and "workspace" modules
			// keep them, and only when the action is ECLIPSE_CLEAN, so every other action in the
			// file is dropped here. If both modules are in the list, each such command is added
			// twice.
			for(ExecuteType execute : ops.getExecute()) {
				if("eclipse".equals(modulo) || "workspace".equals(modulo)) {
					if(ExecuteActionsType.ECLIPSE_CLEAN.equals(execute.getAction())) {
						operacionesModulos.getExecute().add(execute);
					}
				}
			}
		}
		// The log shows the install path from getRutaInstalacion, while the commands below run
		// against getFundeWebHome.
		log.log(Level.INFO, "Ejecutandos comandos: " + ficheroOperaciones.getName() + " en ruta: " + 
				GlobalContextHelper.getRutaInstalacion());
		// Filtramos la lista de operaciones
		filtraOperaciones(operacionesModulos);
		// One listener serves both phases, so the progress bar goes through two separate INIT to
		// VIEW_MAXIMUN cycles.
		EventListener eventListener = new BarraProgresoListener();
		// operaciones runs before operacionesar so that afterRenames commands run once the plain
		// renames are done; both lists may also hold entries from earlier calls, since nothing
		// empties them.
		this.ejecutaOperaciones(operaciones, GlobalContextHelper.getFundeWebHome(), eventListener, false);
		this.ejecutaOperaciones(operacionesar, GlobalContextHelper.getFundeWebHome(), eventListener, false);
	}

	/**
	 * Unfiltered variant: routes every command in the file, then runs the two phases that do not
	 * wait for decompression, using a new progress listener. Commands flagged afterDecompress stay
	 * queued until ejecutaOperacionesDespuesDescomprimir is called.
	 */
	public void ejecutaOperaciones(File ficheroOperaciones) {
		log.log(Level.INFO, "Ejecutandos comandos: " + ficheroOperaciones.getName() + " en ruta: " + 
				GlobalContextHelper.getRutaInstalacion());
		// Filtramos la lista de operaciones
		filtraOperaciones(this.leeComandos(ficheroOperaciones));
		// A new BarraProgresoListener is created for each call and shared by the two phase runs
		// below.
		EventListener eventListener = new BarraProgresoListener();
		this.ejecutaOperaciones(operaciones, GlobalContextHelper.getFundeWebHome(), eventListener, false);
		this.ejecutaOperaciones(operacionesar, GlobalContextHelper.getFundeWebHome(), eventListener, false);
	}

	/**
	 * Same as the single-argument overload, except that progress goes to the caller's listener,
	 * which receives both phase cycles.
	 */
	public void ejecutaOperaciones(File ficheroOperaciones, EventListener eventListener) {
		log.log(Level.INFO, "Ejecutandos comandos: " + ficheroOperaciones.getName() + " en ruta: " + 
				GlobalContextHelper.getRutaInstalacion());
		// Filtramos la lista de operaciones
		filtraOperaciones(this.leeComandos(ficheroOperaciones));
		this.ejecutaOperaciones(operaciones, GlobalContextHelper.getFundeWebHome(), eventListener, false);
		this.ejecutaOperaciones(operacionesar, GlobalContextHelper.getFundeWebHome(), eventListener, false);
	}

	/**
	 * Second stage: it runs only what a previous ejecutaOperaciones call routed into operacionesad
	 * and operacionesadar, so it must come after one of those calls. Each of the two phases here
	 * gets its own new BarraProgresoListener.
	 */
	public void ejecutaOperacionesDespuesDescomprimir() {
		this.ejecutaOperaciones(operacionesad, GlobalContextHelper.getFundeWebHome(), new BarraProgresoListener(), false);
		// operacionesadar runs last, after the afterDecompress renames in operacionesad, and it
		// also carries the inline executes.
		this.ejecutaOperaciones(operacionesadar, GlobalContextHelper.getFundeWebHome(), new BarraProgresoListener(), true);
	}

	/*
	 * El siguiente metodo duplica un comando "delete" sustituyendo en el atributo "path" el valor
	 * workspace por el codigo de cada workspace del sistema.
	 */
	private void duplicarDeletePorWorkspace(DeleteType delete, List<DeleteType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			// The loop runs once per workspace returned by GlobalContextHelper.getWorkspaces().
			// With no workspaces the delete is dropped entirely; it is never added in its
			// unexpanded form. Each iteration copies the original command, so every copy starts
			// from the template path.
			DeleteType newDelete = (DeleteType)CommandsTypeHelper.copyCommand(delete);
			// If CommandsTypeHelper.copyCommand returns null, that workspace is skipped without
			// any error.
			if(newDelete != null) {
				// Asignamos el workspace sobre el que queremos hacer el borrado
				newDelete.setPath(newDelete.getPath().replace("workspace", workspace));
				// Example: the path "/workspace/.metadata/x" with workspaces "ws1" and "ws2" adds
				// "/ws1/.metadata/x" and "/ws2/.metadata/x". String.replace changes every
				// occurrence of "workspace" in the path, not just the first.
				lista.add(newDelete);
			}
		}
	}

	/*
	 * El siguiente metodo duplica un comando "replace" sustituyendo en el atributo "file" el valor
	 * workspace por el codigo de cada workspace del sistema.
	 */
	private void duplicarReemplazoPorWorkspace(ReplaceOnFileType replace, List<ReplaceOnFileType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			// The file attribute is expanded per workspace in the same way; with no workspaces
			// nothing is added, and a null copy is skipped.
			ReplaceOnFileType newReplace = (ReplaceOnFileType)CommandsTypeHelper.copyCommand(replace);
			if(newReplace != null) {
				// Asignamos el workspace sobre el que queremos hacer el reemplazo
				newReplace.setFile(newReplace.getFile().replace("workspace", workspace));
				lista.add(newReplace);
			}
		}
	}

	/*
	 * El siguiente metodo duplica un comando "createLink" sustituyendo en los atributos "sourcePath" 
	 * y "targetPath" el valor workspace por el codigo de cada workspace del sistema.
	 */
	private void duplicarCreateLinkPorWorkspace(CreateLinkType createLink, List<CreateLinkType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			CreateLinkType newCreateLink = (CreateLinkType)CommandsTypeHelper.copyCommand(createLink);
			if(newCreateLink != null) {
				// Asignamos el workspace sobre el que queremos hacer el enlace
				newCreateLink.setSourcePath(newCreateLink.getSourcePath().replace("workspace", workspace));
				// Both paths are rewritten even when only one contains "workspace"; the replace on
				// the other one simply leaves it unchanged.
				newCreateLink.setTargetPath(newCreateLink.getTargetPath().replace("workspace", workspace));
				lista.add(newCreateLink);
			}
		}
	}

	/*
	 * El siguiente metodo duplica un comando "rename" sustituyendo en los atributos "path" y
	 * "newPath" el valor workspace por el codigo de cada workspace del sistema.
	 */
	private void duplicarRenamePorWorkspace(RenameType rename, List<RenameType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			// Same per-workspace copy, with path and newPath rewritten together so that both ends
			// of each renamed copy point into the same workspace.
			RenameType newRenameType = (RenameType)CommandsTypeHelper.copyCommand(rename);
			if(newRenameType != null) {
				// Asignamos el workspace sobre el que queremos hacer el renombrado
				newRenameType.setPath(newRenameType.getPath().replace("workspace", workspace));
				newRenameType.setNewPath(newRenameType.getNewPath().replace("workspace", workspace));
				lista.add(newRenameType);
			}
		}
	}

	/*
	 * El siguiente metodo duplica un comando "xml" sustituyendo en el atributo "file" el valor
	 * workspace por el codigo de cada workspace del sistema.
	 */
	private void duplicarXmlCommandPorWorkspace(XmlCommandType xmlCommand, List<XmlCommandType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			// The file attribute is expanded per workspace; a null copy is skipped and an empty
			// workspace list adds nothing.
			XmlCommandType newXmlCommandType = (XmlCommandType)CommandsTypeHelper.copyCommand(xmlCommand);
			if(newXmlCommandType != null) {
				// Asignamos el workspace sobre el que queremos aplicar el comando xml
				newXmlCommandType.setFile(xmlCommand.getFile().replace("workspace", workspace));
				lista.add(newXmlCommandType);
			}
		}
	}

	/*
	* El siguiente metodo duplica un comando "zip" sustituyendo en los atributos "path" y "newPath" 
	* el valor workspace por el codigo de cada workspace del sistema.
	*/
	private void duplicarZipPorWorkspace(ZipType zip, List<ZipType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			ZipType newZipType = (ZipType)CommandsTypeHelper.copyCommand(zip);
			if(newZipType != null) {
				// Asignamos el workspace sobre el que queremos hacer el zip
				newZipType.setPath(newZipType.getPath().replace("workspace", workspace));
				// As with links, newPath is rewritten even when only path contained "workspace".
				newZipType.setNewPath(newZipType.getNewPath().replace("workspace", workspace));
				lista.add(newZipType);
			}
		}
	}

	/*
	* El siguiente metodo duplica un comando "createFile" sustituyendo en el atributo "path" el valor
	* workspace por el codigo de cada workspace del sistema.
	*/
	private void duplicarCreateFilePorWorkspace(CreateFileType createFile, List<CreateFileType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			// Path-only expansion; every occurrence of "workspace" is replaced in each copy.
			CreateFileType newCreateFileType = (CreateFileType)CommandsTypeHelper.copyCommand(createFile);
			if(newCreateFileType != null) {
				// Asignamos el workspace sobre el que queremos crear el fichero
				newCreateFileType.setPath(newCreateFileType.getPath().replace("workspace", workspace));
				lista.add(newCreateFileType);
			}
		}
	}

	/*
	* El siguiente metodo duplica un comando "appendToFile" sustituyendo en el atributo "path" el valor
	* workspace por el codigo de cada workspace del sistema.
	*/
	private void duplicarAppendToFilePorWorkspace(AppendToFileType appendToFile, List<AppendToFileType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			// Path-only expansion for append commands; an empty workspace list drops the command.
			AppendToFileType newAppendToFileType = (AppendToFileType)CommandsTypeHelper.copyCommand(appendToFile);
			if(newAppendToFileType != null) {
				// Asignamos el workspace sobre el que queremos anadir al fichero
				newAppendToFileType.setPath(newAppendToFileType.getPath().replace("workspace", workspace));
				lista.add(newAppendToFileType);
			}
		}
	}

	/*
	* El siguiente metodo duplica un comando "replacePropertyOfFile" sustituyendo en el atributo 
	* "path" el valor workspace por el codigo de cada workspace del sistema.
	*/
	private void duplicarReplacePropertyOfFilePorWorkspace(ReplacePropertyOfFileType replaceProperty, List<ReplacePropertyOfFileType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			// Path-only expansion for property replacements; a null copy is skipped.
			ReplacePropertyOfFileType newReplaceProperty = (ReplacePropertyOfFileType)CommandsTypeHelper.copyCommand(replaceProperty);
			if(newReplaceProperty != null) {
				// Asignamos el workspace sobre el que queremos reemplazar la propiedad
				newReplaceProperty.setPath(newReplaceProperty.getPath().replace("workspace", workspace));
				lista.add(newReplaceProperty);
			}
		}
	}

	/*
	* El siguiente metodo duplica un comando "removePropertyOfFile" sustituyendo en el atributo "path"
	* el valor workspace por el codigo de cada workspace del sistema.
	*/
	private void duplicarRemovePropertyOfFilePorWorkspace(RemovePropertyOfFileType removeProperty, List<RemovePropertyOfFileType> lista) {
		// Recorremos todos los workspace
		for(String workspace : GlobalContextHelper.getWorkspaces()) {
			// Path-only expansion for property removals; an empty workspace list drops the
			// command.
			RemovePropertyOfFileType newRemoveProperty = (RemovePropertyOfFileType)CommandsTypeHelper.copyCommand(removeProperty);
			if(newRemoveProperty != null) {
				// Asignamos el workspace sobre el que queremos eliminar la propiedad
				newRemoveProperty.setPath(newRemoveProperty.getPath().replace("workspace", workspace));
				lista.add(newRemoveProperty);
			}
		}
	}

	/**
	 * Routes each delete by its two flags: both set goes to operacionesadar, afterDecompress only
	 * to operacionesad, afterRenames only to operacionesar, and neither to operaciones. Within the
	 * chosen list, the path is expanded per workspace. The test is a substring check, so
	 * "/myworkspace2/x" also counts, and with workspace "ws1" it becomes "/myws12/x".
	 */
	private void filtrarOperacionesDelete(List<DeleteType> deletes) {
		for(DeleteType delete : deletes) {
			// The case with both flags set has to be checked first, because each of the
			// single-flag branches below would also accept it.
			if(delete.isAfterDecompress() && delete.isAfterRenames()) {
				if(delete.getPath().contains("workspace")) {
					this.duplicarDeletePorWorkspace(delete, operacionesadar.getDelete());
				} else {
					operacionesadar.getDelete().add(delete);
				}
			} else {
				if(delete.isAfterDecompress()) {
					if(delete.getPath().contains("workspace")) {
						this.duplicarDeletePorWorkspace(delete, operacionesad.getDelete());
					} else {
						operacionesad.getDelete().add(delete);
					}
				} else {
					if(delete.isAfterRenames()) {
						if(delete.getPath().contains("workspace")) {
							this.duplicarDeletePorWorkspace(delete, operacionesar.getDelete());
						} else {
							operacionesar.getDelete().add(delete);
						}
					} else {
						if(delete.getPath().contains("workspace")) {
							this.duplicarDeletePorWorkspace(delete, operaciones.getDelete());
						} else {
							operaciones.getDelete().add(delete);
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the same four-way routing as deletes, keyed on the file attribute, with the workspace
	 * test computed once before branching.
	 */
	private void filtrarOperacionesReplace(List<ReplaceOnFileType> replaces) {
		for(ReplaceOnFileType reemplazo : replaces) {
			boolean isWorkspace = reemplazo.getFile().contains("workspace");
			if(reemplazo.isAfterDecompress() && reemplazo.isAfterRenames()) {
				if(isWorkspace) {
					this.duplicarReemplazoPorWorkspace(reemplazo, operacionesadar.getReplaceOnFile());
				} else {
					operacionesadar.getReplaceOnFile().add(reemplazo);
				}
			} else {
				if(reemplazo.isAfterDecompress()) {
					if(isWorkspace) {
						this.duplicarReemplazoPorWorkspace(reemplazo, operacionesad.getReplaceOnFile());
					} else {
						operacionesad.getReplaceOnFile().add(reemplazo);
					}
				} else {
					if(reemplazo.isAfterRenames()) {
						if(isWorkspace) {
							this.duplicarReemplazoPorWorkspace(reemplazo, operacionesar.getReplaceOnFile());
						} else {
							operacionesar.getReplaceOnFile().add(reemplazo);
						}
					} else {
						if(isWorkspace) {
							this.duplicarReemplazoPorWorkspace(reemplazo, operaciones.getReplaceOnFile());
						} else {
							operaciones.getReplaceOnFile().add(reemplazo);
						}
					}
				}
			}
		}
	}

	/**
	 * A link counts as a workspace link if either its source or its target contains "workspace";
	 * the four-way routing then matches the one used for deletes.
	 */
	private void filtrarOperacionesCreateLink(List<CreateLinkType> createLinks) {
		for(CreateLinkType createLink : createLinks) {
			boolean isWorkspace = createLink.getSourcePath().contains("workspace") || 
					createLink.getTargetPath().contains("workspace");
			if(createLink.isAfterDecompress() && createLink.isAfterRenames()) {
				if(isWorkspace) {
					this.duplicarCreateLinkPorWorkspace(createLink, operacionesadar.getCreateLink());
				} else {
					operacionesadar.getCreateLink().add(createLink);
				}
			} else {
				if(createLink.isAfterDecompress()) {
					if(isWorkspace) {
						this.duplicarCreateLinkPorWorkspace(createLink, operacionesad.getCreateLink());
					} else {
						operacionesad.getCreateLink().add(createLink);
					}
				} else {
					if(createLink.isAfterRenames()) {
						if(isWorkspace) {
							this.duplicarCreateLinkPorWorkspace(createLink, operacionesar.getCreateLink());
						} else {
							operacionesar.getCreateLink().add(createLink);
						}
					} else {
						if(isWorkspace) {
							this.duplicarCreateLinkPorWorkspace(createLink, operaciones.getCreateLink());
						} else {
							operaciones.getCreateLink().add(createLink);
						}
					}
				}
			}
		}
	}

	/**
	 * Renames look only at afterDecompress, so they go to operacionesad or operaciones and never
	 * to either afterRenames list. A rename flagged only afterRenames lands in operaciones, which
	 * is what lets afterRenames commands in operacionesar see it applied.
	 */
	private void filtrarOperacionesRename(List<RenameType> renames) {
		for(RenameType rename : renames) {
			boolean isWorkspace = rename.getPath().contains("workspace") || 
					rename.getNewPath().contains("workspace");
			if(rename.isAfterDecompress()) {
				if(isWorkspace) {
					this.duplicarRenamePorWorkspace(rename, operacionesad.getRename());
				} else {
					operacionesad.getRename().add(rename);
				}
			} else {
				if(isWorkspace) {
					this.duplicarRenamePorWorkspace(rename, operaciones.getRename());
				} else {
					operaciones.getRename().add(rename);
				}
			}
		}
	}

	/**
	 * Four-way routing for XML commands, with the workspace test applied to the file attribute.
	 */
	private void filtrarOperacionesXmlCommand(List<XmlCommandType> xmlCommands) {
		for(XmlCommandType xmlCommand : xmlCommands) {
			boolean isWorkspace = xmlCommand.getFile().contains("workspace");
			if(xmlCommand.isAfterDecompress() && xmlCommand.isAfterRenames()) {
				if(isWorkspace) {
					this.duplicarXmlCommandPorWorkspace(xmlCommand, operacionesadar.getXmlCommand());
				} else {
					operacionesadar.getXmlCommand().add(xmlCommand);
				}
			} else {
				if(xmlCommand.isAfterDecompress()) {
					if(isWorkspace) {
						this.duplicarXmlCommandPorWorkspace(xmlCommand, operacionesad.getXmlCommand());
					} else {
						operacionesad.getXmlCommand().add(xmlCommand);
					}
				} else {
					if(xmlCommand.isAfterRenames()) {
						if(isWorkspace) {
							this.duplicarXmlCommandPorWorkspace(xmlCommand, operacionesar.getXmlCommand());
						} else {
							operacionesar.getXmlCommand().add(xmlCommand);
						}
					} else {
						if(isWorkspace) {
							this.duplicarXmlCommandPorWorkspace(xmlCommand, operaciones.getXmlCommand());
						} else {
							operaciones.getXmlCommand().add(xmlCommand);
						}
					}
				}
			}
		}
	}

	/**
	 * Four-way routing for zips; either path or newPath containing "workspace" triggers the
	 * expansion.
	 */
	private void filtrarOperacionesZip(List<ZipType> zips) {
		for(ZipType zip : zips) {
			boolean isWorkspace = zip.getPath().contains("workspace") || 
					zip.getNewPath().contains("workspace");
			if(zip.isAfterDecompress() && zip.isAfterRenames()) {
				if(isWorkspace) {
					this.duplicarZipPorWorkspace(zip, operacionesadar.getZip());
				} else {
					operacionesadar.getZip().add(zip);
				}
			} else {
				if(zip.isAfterDecompress()) {
					if(isWorkspace) {
						this.duplicarZipPorWorkspace(zip, operacionesad.getZip());
					} else {
						operacionesad.getZip().add(zip);
					}
				} else {
					if(zip.isAfterRenames()) {
						if(isWorkspace) {
							this.duplicarZipPorWorkspace(zip, operacionesar.getZip());
						} else {
							operacionesar.getZip().add(zip);
						}
					} else {
						if(isWorkspace) {
							this.duplicarZipPorWorkspace(zip, operaciones.getZip());
						} else {
							operaciones.getZip().add(zip);
						}
					}
				}
			}
		}
	}

	/**
	 * Four-way routing for file creations, with the workspace test applied to the path.
	 */
	private void filtrarOperacionesCreateFile(List<CreateFileType> createFiles) {
		for(CreateFileType createFile : createFiles) {
			boolean isWorkspace = createFile.getPath().contains("workspace");
			if(createFile.isAfterDecompress() && createFile.isAfterRenames()) {
				if(isWorkspace) {
					this.duplicarCreateFilePorWorkspace(createFile, operacionesadar.getCreateFile());
				} else {
					operacionesadar.getCreateFile().add(createFile);
				}
			} else {
				if(createFile.isAfterDecompress()) {
					if(isWorkspace) {
						this.duplicarCreateFilePorWorkspace(createFile, operacionesad.getCreateFile());
					} else {
						operacionesad.getCreateFile().add(createFile);
					}
				} else {
					if(createFile.isAfterRenames()) {
						if(isWorkspace) {
							this.duplicarCreateFilePorWorkspace(createFile, operacionesar.getCreateFile());
						} else {
							operacionesar.getCreateFile().add(createFile);
						}
					} else {
						if(isWorkspace) {
							this.duplicarCreateFilePorWorkspace(createFile, operaciones.getCreateFile());
						} else {
							operaciones.getCreateFile().add(createFile);
						}
					}
				}
			}
		}
	}

	/**
	 * Four-way routing for appends, with the workspace test applied to the path.
	 */
	private void filtrarOperacionesAppendToFile(List<AppendToFileType> appendToFiles) {
		for(AppendToFileType appendToFile : appendToFiles) {
			boolean isWorkspace = appendToFile.getPath().contains("workspace");
			if(appendToFile.isAfterDecompress() && appendToFile.isAfterRenames()) {
				if(isWorkspace) {
					this.duplicarAppendToFilePorWorkspace(appendToFile, operacionesadar.getAppendToFile());
				} else {
					operacionesadar.getAppendToFile().add(appendToFile);
				}
			} else {
				if(appendToFile.isAfterDecompress()) {
					if(isWorkspace) {
						this.duplicarAppendToFilePorWorkspace(appendToFile, operacionesad.getAppendToFile());
					} else {
						operacionesad.getAppendToFile().add(appendToFile);
					}
				} else {
					if(appendToFile.isAfterRenames()) {
						if(isWorkspace) {
							this.duplicarAppendToFilePorWorkspace(appendToFile, operacionesar.getAppendToFile());
						} else {
							operacionesar.getAppendToFile().add(appendToFile);
						}
					} else {
						if(isWorkspace) {
							this.duplicarAppendToFilePorWorkspace(appendToFile, operaciones.getAppendToFile());
						} else {
							operaciones.getAppendToFile().add(appendToFile);
						}
					}
				}
			}
		}
	}

	/**
	 * Four-way routing for property replacements, with the workspace test applied to the path.
	 */
	private void filtrarOperacionesReplacePropertyOfFile(List<ReplacePropertyOfFileType> replaceProperties) {
		for(ReplacePropertyOfFileType replaceProperty : replaceProperties) {
			boolean isWorkspace = replaceProperty.getPath().contains("workspace");
			if(replaceProperty.isAfterDecompress() && replaceProperty.isAfterRenames()) {
				if(isWorkspace) {
					this.duplicarReplacePropertyOfFilePorWorkspace(replaceProperty, operacionesadar.getReplacePropertyOfFile());
				} else {
					operacionesadar.getReplacePropertyOfFile().add(replaceProperty);
				}
			} else {
				if(replaceProperty.isAfterDecompress()) {
					if(isWorkspace) {
						this.duplicarReplacePropertyOfFilePorWorkspace(replaceProperty, operacionesad.getReplacePropertyOfFile());
					} else {
						operacionesad.getReplacePropertyOfFile().add(replaceProperty);
					}
				} else {
					if(replaceProperty.isAfterRenames()) {
						if(isWorkspace) {
							this.duplicarReplacePropertyOfFilePorWorkspace(replaceProperty, operacionesar.getReplacePropertyOfFile());
						} else {
							operacionesar.getReplacePropertyOfFile().add(replaceProperty);
						}
					} else {
						if(isWorkspace) {
							this.duplicarReplacePropertyOfFilePorWorkspace(replaceProperty, operaciones.getReplacePropertyOfFile());
						} else {
							operaciones.getReplacePropertyOfFile().add(replaceProperty);
						}
					}
				}
			}
		}
	}

	/**
	 * Four-way routing for property removals, with the workspace test applied to the path.
	 */
	private void filtrarOperacionesRemovePropertyOfFile(List<RemovePropertyOfFileType> removeProperties) {
		for(RemovePropertyOfFileType removeProperty : removeProperties) {
			boolean isWorkspace = removeProperty.getPath().contains("workspace");
			if(removeProperty.isAfterDecompress() && removeProperty.isAfterRenames()) {
				if(isWorkspace) {
					this.duplicarRemovePropertyOfFilePorWorkspace(removeProperty, operacionesadar.getRemovePropertyOfFile());
				} else {
					operacionesadar.getRemovePropertyOfFile().add(removeProperty);
				}
			} else {
				if(removeProperty.isAfterDecompress()) {
					if(isWorkspace) {
						this.duplicarRemovePropertyOfFilePorWorkspace(removeProperty, operacionesad.getRemovePropertyOfFile());
					} else {
						operacionesad.getRemovePropertyOfFile().add(removeProperty);
					}
				} else {
					if(removeProperty.isAfterRenames()) {
						if(isWorkspace) {
							this.duplicarRemovePropertyOfFilePorWorkspace(removeProperty, operacionesar.getRemovePropertyOfFile());
						} else {
							operacionesar.getRemovePropertyOfFile().add(removeProperty);
						}
					} else {
						if(isWorkspace) {
							this.duplicarRemovePropertyOfFilePorWorkspace(removeProperty, operaciones.getRemovePropertyOfFile());
						} else {
							operaciones.getRemovePropertyOfFile().add(removeProperty);
						}
					}
				}
			}
		}
	}

	/**
	 * Hands each command type to its own routing method. Each method only appends to the shared
	 * lists, so the order of calls here does not affect execution order, which ejecutaOperaciones
	 * fixes by type.
	 */
	private void filtraOperaciones(CommandsType comandos) {
		// Delete
		filtrarOperacionesDelete(comandos.getDelete());
		// Replace on file 
		filtrarOperacionesReplace(comandos.getReplaceOnFile());
		// Create link
		filtrarOperacionesCreateLink(comandos.getCreateLink());
		// Rename
		filtrarOperacionesRename(comandos.getRename());
		// Xml command
		filtrarOperacionesXmlCommand(comandos.getXmlCommand());
		// Zip
		filtrarOperacionesZip(comandos.getZip());
		// Create file
		filtrarOperacionesCreateFile(comandos.getCreateFile());
		// Append to file
		filtrarOperacionesAppendToFile(comandos.getAppendToFile());
		// Replace Property of file
		filtrarOperacionesReplacePropertyOfFile(comandos.getReplacePropertyOfFile());
		// Remove Property of file
		filtrarOperacionesRemovePropertyOfFile(comandos.getRemovePropertyOfFile());
		// Execute
		for(ExecuteType execute : comandos.getExecute()) {
			// Only executes whose whenExecute is INLINE run inside the last phase. Any other
			// value, including null, goes to the final-operation queue of
			// GlobalContextHelper.getThread() instead.
			if(WhenExecuteType.INLINE.equals(execute.getWhenExecute())) {
				operacionesadar.getExecute().add(execute);
			} else {
				GlobalContextHelper.getThread().añadirOperacionFinal(execute);
			}
		}
	}

	/**
	 * Runs one phase: sends INIT with the total count, runs each command synchronously through
	 * run() in a fixed type order (delete, replace, link, rename, xml, zip, create, append,
	 * replace property, remove property, execute), sends one INCREMENT after each command, and
	 * finishes with VIEW_MAXIMUN. Within a phase, deletes, replacements and links therefore act on
	 * paths as they stand before that phase's renames.
	 */
	private void ejecutaOperaciones(CommandsType comandos, String rutaFundeWebHome, 
			EventListener eventListener, boolean executes) {
		// The total is the sum of all eleven list sizes: for example, 3 deletes, 2 renames and 1
		// execute give 6, which matches the six INCREMENT events sent below. An empty phase still
		// sends INIT with 0, followed by VIEW_MAXIMUN.
		BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
				BarraProgresoEvent.BarraProgresoEventType.INIT, 0, "Ejecutando operaciones", 0, 
				comandos.getDelete().size() + comandos.getReplaceOnFile().size() + comandos.getRename().size() + 
				comandos.getCreateLink().size() + comandos.getXmlCommand().size() + comandos.getExecute().size() + 
				comandos.getZip().size() + comandos.getCreateFile().size() + comandos.getAppendToFile().size() +
				comandos.getReplacePropertyOfFile().size() + comandos.getRemovePropertyOfFile().size());
		// Delete
		for(DeleteType delete : comandos.getDelete()) {
			// Commands run one after another on the calling thread; an exception from any command
			// ends the rest of this phase and any phase calls after it.
			new DeleteCommand(delete, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Replace on file 
		for(ReplaceOnFileType reemplazo : comandos.getReplaceOnFile()) {
			new ReplaceCommand(reemplazo, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Create link
		for(CreateLinkType createLink : comandos.getCreateLink()) {
			new CreateLinkCommand(createLink, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Rename
		for(RenameType rename : comandos.getRename()) {
			new RenameCommand(rename, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Xml command
		for(XmlCommandType xmlCommand : comandos.getXmlCommand()) {
			new XmlCommand(xmlCommand, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Zip
		for(ZipType zip : comandos.getZip()) {
			new ZipCommand(zip, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Create file
		for(CreateFileType createFile : comandos.getCreateFile()) {
			new CreateFileCommand(createFile, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Append to file
		for(AppendToFileType appendToFile : comandos.getAppendToFile()) {
			new AppendToFileCommand(appendToFile, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Replace property of file
		for(ReplacePropertyOfFileType replaceProperty : comandos.getReplacePropertyOfFile()) {
			new ReplacePropertyOfFileCommand(replaceProperty, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Remove property of file
		for(RemovePropertyOfFileType removeProperty : comandos.getRemovePropertyOfFile()) {
			new RemovePropertyOfFileCommand(removeProperty, rutaFundeWebHome, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		// Execute
		for(ExecuteType execute : comandos.getExecute()) {
			// Execute commands get only the listener and no base path.
			new ActionCommand(execute, eventListener).run();
			BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
					BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
		}
		
		// Mostramos el maximo de la barra de progreso
		BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO, 
				BarraProgresoEvent.BarraProgresoEventType.VIEW_MAXIMUN);
	}

	/**
	 * Builds a new JAXBContext from the package that holds CommandsType on every call; JAXB
	 * requires an ObjectFactory or a jaxb.index in that package. On failure it shows an error
	 * dialog and then aborts.
	 */
	private JAXBContext getJaxbContext() {
		Class<CommandsType> c = CommandsType.class;
		Package p = c.getPackage();
		try {
			return JAXBContext.newInstance(p.getName());
		} catch (JAXBException e) {
			ControladorVisual.getInstance().mostrarMensajeDialogoError(
					"Error", "Error obteniendo contexto de instalacion.");
			// Throwing after the dialog stops the caller's operation rather than letting it go on
			// with no commands.
			throw new AbortOperationException("Error obteniendo contexto de instalacion.", e);
		}
	}

	/**
	 * Unmarshals the whole file into a CommandsType. Any JAXBException, for example a missing file
	 * or XML that does not fit the schema, shows a dialog naming the file's parent folder and then
	 * aborts the operation.
	 */
	private CommandsType leeComandos(File fichero) {
		try {
			Unmarshaller unmarshaller = getJaxbContext().createUnmarshaller();
			// The cast expects the unmarshaller to return the root wrapped in a JAXBElement whose
			// value is a CommandsType.
			@SuppressWarnings("unchecked")
			JAXBElement<CommandsType> o = (JAXBElement<CommandsType>)unmarshaller.unmarshal(fichero);
			return (CommandsType)o.getValue();
		} catch (JAXBException e) {
			// The dialog names the parent folder rather than the file itself, followed by the
			// exception message.
			ControladorVisual.getInstance().mostrarMensajeDialogoError(
					"Error", "Error leyendo comandos de la ruta: " + fichero.getParent() + 
					". Causa: " + e.getMessage());
			throw new AbortOperationException("Error leyendo comandos de la ruta: " + fichero.getParent() + ".", e);
		}
	}
}
