package com.qualara.repository.management;

import java.io.Serializable;

/**
 * Holds only constants; the private constructor means no instance can be created outside this
 * class.
 */
public class RepositoryManagementType implements Serializable {

	/**
	 * Management type key for resource maintenance.
	 */
	public static final String RESOURCE_MAINTENANCE = "com.qualara.repository.management.resource.maintenance";

	/**
	 * <code>serialVersionUID</code> - the <code>long</code> type's unique
	 * serialization identifier
	 */
	private static final long serialVersionUID = 1624495738220410578L;

	/**
	 * Constructor to prevent this class from being instantiated.
	 */
	private RepositoryManagementType() {
		super();
	}

}
