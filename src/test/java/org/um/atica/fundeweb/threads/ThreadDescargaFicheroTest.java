package org.um.atica.fundeweb.threads;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JProgressBar;

import org.apache.commons.net.ftp.FTPFile;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Descarga de un paquete que ha desaparecido del servidor de muestra después de listarlo: cada
 * intento falla a medias.
 */
public class ThreadDescargaFicheroTest {

	@ClassRule
	public static ExternalResource servidor = EntornoPruebas.servidorFtp();

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private final List<String> descargados = new ArrayList<String>();

	/** Ni queda como descargado ni cuenta en el progreso. */
	@Test(timeout = 60000)
	public void unPaqueteQueNoSeHaDescargadoNoQuedaComoDescargado() {
		EntornoPruebas.preparaBarraOperaciones();
		ControladorVisual.getInstance().setBarraInstalacionTotal(new JProgressBar());
		final FTPFile paquete = new FTPFile();
		paquete.setName("FundeWeb-2.1.0-desaparecido.zip");
		new ThreadDescargaFichero(paquete, "2.1/lin/64/0", carpeta.getRoot().getPath(), descargados).run();

		assertEquals("[]", descargados.toString());
		assertEquals(0, carpeta.getRoot().list().length);
		assertEquals(0, ControladorVisual.getInstance().getBarraInstalacionTotal().getValue());
	}
}
