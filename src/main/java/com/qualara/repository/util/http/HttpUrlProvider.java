/*
 * Maps an identification specifier to an HTTP link for a file or folder; implementations may
 * refuse by throwing.
 */
package com.qualara.repository.util.http;

import com.qualara.repository.schema.IdentificationSpecifier;

public interface HttpUrlProvider {
	public String getFileHttpUrl(IdentificationSpecifier inIdentificationSpecifier) throws Exception;

	public String getFolderHttpUrl(IdentificationSpecifier inIdentificationSpecifier) throws Exception;
}
