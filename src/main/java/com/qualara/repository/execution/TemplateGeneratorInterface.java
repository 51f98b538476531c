/*
 * Defines a generator of ScheduleParameters, where setters supply an identification specifier,
 * model object manager, resource, locale and version, and createScheduleParameters builds
 * parameters from a parameter string, server name and host.
 */
package com.qualara.repository.execution;

import com.qualara.cmor.generation.ModeledObjectManager;
import com.qualara.execution.xml.ScheduleParameters;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.Resource;
import com.qualara.repository.schema.Version;

import java.util.Locale;

public interface TemplateGeneratorInterface
{
	void setIdentificationSpecifier(IdentificationSpecifier theIdSpec);
	
	void setModelObjectManager(ModeledObjectManager theModelObjectManager);
	
	void setResource(Resource resource);
	
	void setLocale(Locale locale);
	
	ScheduleParameters getScheduledParameters();
	
	void setVersion(Version theVersion);
	
	/**
	 * Declared to throw any Exception, so callers must handle or propagate checked failures.
	 */
	ScheduleParameters createScheduleParameters(String param, String serverName, String host) throws Exception;

}
