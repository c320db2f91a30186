// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {
	File getDataFolder();

	/** That file inside the plugin's jar, or null. */
	InputStream getResource(String filename);

	/** Copies that file from the plugin's jar into the data folder; an existing file is kept unless replace. */
	void saveResource(String resourcePath, boolean replace);
}
