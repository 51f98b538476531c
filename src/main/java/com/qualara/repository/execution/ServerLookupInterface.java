/*
 * Declares two server lookups, one by name and one for available servers, each taking a model
 * object manager, a subject and a URL, returning a String and allowed to throw.
 */
package com.qualara.repository.execution;

import com.qualara.cmor.generation.ModeledObjectManager;
import com.qualara.security.core.Subject;

public interface ServerLookupInterface 
{
	String findServerByName(ModeledObjectManager modelObjMgr,
							String name, 
							Subject subject,
							String spssCrUrl) throws Exception;

	String findAvailableServersName(ModeledObjectManager modelObjMgr,
									Subject subject,
									String spssCrUrl) throws Exception;
}
