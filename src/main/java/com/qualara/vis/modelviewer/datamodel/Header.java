package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * The PMML <code>Header</code>: copyright, description, the Application and the Timestamp text.
 */
@Copyright
public class Header {
	private final String copyright;
	private String description;
	private String date;
	/**
	 * Stays null when no Application was set.
	 */
	private Application app;

	public Header(String copyright) {
		this.copyright = copyright;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Application getApp() {
		return app;
	}

	public void setApp(Application app) {
		this.app = app;
	}

	/**
	 * <code>Header/Application</code>: the producing application's name and version.
	 */
	public static class Application {
		/**
		 * Both values are kept as given and are null until set.
		 */
		private String name;
		private String version;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}
	}
}
