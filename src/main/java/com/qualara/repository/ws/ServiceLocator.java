package com.qualara.repository.ws;

import com.qualara.capabilities.service.ServiceServices;
import com.qualara.repository.ContentRepository;
import com.qualara.repository.ContentRepositoryURI;
import com.qualara.repository.ws.axis.ContentRepositoryServiceLocator;
import com.qualara.repository.ws.axis.ContentRepositoryURIServiceLocator;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.log4j.Logger;

/*******************************************************************************
* This class exposes methods to get the Axis stubs for Repository services.
******************************************************************************/
public final class ServiceLocator
{
  /*****************************************************************************
  * This constructor is private to ensure no instance of this class can be 
  * created. 
  ****************************************************************************/
  private ServiceLocator () {}

  /*****************************************************************************
  * Returns the endpoint address for the repository ContentRepository service.
  * @return the endpoint address for the ContentRepository service. 
  *         null is returned if the service is not found.
  ****************************************************************************/
  public static String getContentRepositoryEndpointAddress ()
  {
    // Stays null unless the lookup succeeds, so null is the value both logged and returned for an
    // unknown service.
    String contentRepositoryEndpointAddress = null;
    
    // retrieve the endpoint address for the repository/ContentRepository 
    // service. If the endpoint address cannot be retrieved, null is returned. 
    URL contentRepositoryEndpointURL = 
      ServiceServices.getURL (CONTENT_REPOSITORY_ENDPOINT);

    // if the endpoint URL was found, get the string value
    if (contentRepositoryEndpointURL != null)
    {
      contentRepositoryEndpointAddress = contentRepositoryEndpointURL.toString ();
    }
    
    // The guard skips building the concatenated message when debug logging is off; a null address
    // is logged as the text "null".
    if (fLogger.isDebugEnabled ())
    {
      fLogger.debug ("The endpoint address for " + CONTENT_REPOSITORY_ENDPOINT + 
                     " is " + contentRepositoryEndpointAddress);
    }
      
    return contentRepositoryEndpointAddress;  
  }
  
/*****************************************************************************
  * Returns the endpoint address for the repository ContentRepositoryURI service.
  * @return the endpoint address for the ContentRepositoryURI service. 
  *         null is returned if the service is not found.
  ****************************************************************************/
  public static String getContentRepositoryURIEndpointAddress ()
  {
    // Stays null unless the lookup succeeds; callers such as getContentRepositoryURI rely on that
    // to detect a missing service.
    String contentRepositoryURIEndpointAddress = null;
    
    // retrieve the endpoint address for the repository/ContentRepositoryURI 
    // service. If the endpoint address cannot be retrieved, null is returned. 
    URL contentRepositoryURIEndpointURL = 
      ServiceServices.getURL (CONTENT_REPOSITORY_URI_ENDPOINT);

    // if the endpoint URL was found, get the string value
    if (contentRepositoryURIEndpointURL != null)
    {
      contentRepositoryURIEndpointAddress = 
        contentRepositoryURIEndpointURL.toString ();
    }
    
    // Checked first so the string concatenation only runs when debug output is enabled.
    if (fLogger.isDebugEnabled ())
    {
      fLogger.debug ("The endpoint address for " + 
                     CONTENT_REPOSITORY_URI_ENDPOINT + 
                     " is " + contentRepositoryURIEndpointAddress);
    }
      
    return contentRepositoryURIEndpointAddress;  
  }

  /*****************************************************************************
  * Returns an instance of the repository/ContentRepository stub at the default 
  * location. 
  * @return an instance of the ContentRepository stub with endpoint address set 
  *         to the default location. 
  * @throws ServiceException if any error occurs when retrieving the stub.
  ****************************************************************************/
  public static ContentRepository getContentRepository () throws ServiceException
  {
    URL endpoint = null;
    try
    {
      // When the address lookup finds nothing, null is passed to the URL constructor, which
      // throws; the catch turns that into a ServiceException, so a missing service never yields a
      // stub with no endpoint.
      endpoint = new URL (getContentRepositoryEndpointAddress ());
    }
    catch (Exception ex)
    {
      // Catching Exception also wraps a MalformedURLException from an address string that is not a
      // valid URL, so callers only ever have to handle ServiceException.
      throw new ServiceException (ex);
    }
    
    ContentRepositoryServiceLocator contentRepositoryServiceLocator = 
      new ContentRepositoryServiceLocator ();
    
    // The explicit endpoint overrides whatever default address the generated locator carries, so
    // the stub targets the address resolved for this service.
    return contentRepositoryServiceLocator.getContentRepository (endpoint);
    
  }
  
	/*****************************************************************************
  * Returns an instance of the repository/ContentRepositoryURI stub at the default 
  * location. 
  * @return an instance of the ContentRepositoryURI stub with endpoint address set 
  *         to the default location. 
  * @throws ServiceException if any error occurs when retrieving the stub.
  ****************************************************************************/
  public static ContentRepositoryURI getContentRepositoryURI ()
    throws ServiceException
  {
    URL endpoint = null;
    try
    {
      // As with the ContentRepository stub, a null address from a failed lookup makes the URL
      // constructor throw, and that is rethrown below as a ServiceException.
      endpoint = new URL (getContentRepositoryURIEndpointAddress ());
    }
    catch (Exception ex)
    {
      throw new ServiceException (ex);
    }
    
    ContentRepositoryURIServiceLocator contentRepositoryURIServiceLocator = 
      new ContentRepositoryURIServiceLocator ();
    
    // Passing the resolved endpoint replaces the locator's built-in default address for this port.
    return contentRepositoryURIServiceLocator.getContentRepositoryURI (endpoint);
    
  } 
	/*****************************************************************************
  * A reference to the logger for this class.
  ****************************************************************************/
  private static Logger fLogger = Logger.getLogger (ServiceLocator.class);  
	
	//***************************************************************************
  // Private Constants
  //***************************************************************************
  
  /** the endpoint for the repository/ContentRepository service */
  private static final String CONTENT_REPOSITORY_ENDPOINT = 
    "repository/ContentRepository";
  
  /** the endpoint for the repository/ContentRepositoryURI service */
  private static final String CONTENT_REPOSITORY_URI_ENDPOINT = 
    "repository/ContentRepositoryURI";

}
