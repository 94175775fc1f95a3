package fr.norvavel.asoape.sample;

import fr.norvavel.asoape.log.Logger;
import fr.norvavel.asoape.ws.WSCallBack;
import fr.norvavel.asoape.ws.transport.HttpTransport;
import fr.norvavel.asoape.xml.binding.BindingContext;
import fr.norvavel.asoape.xml.binding.MarshallingException;
import fr.norvavel.asoape.xml.soap.SoapEnvelope;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Client for the contact service. Each instance builds its own binding context and transport in
 * its constructors.
 */
public class ContactServiceTypeImpl implements ContactServiceType {
  
  // Constants
  private static final String DEFAULT_SERVICE_URL = "http://www.example.org/";
  
  // Instance variables
  private URL serviceUrl;
  private BindingContext bindingContext;
  private HttpTransport transport;
  private Logger logger;
  
  /**
   * Use default service's URL : http://www.example.org/
   */
  public ContactServiceTypeImpl() throws MalformedURLException {
    // The constant is well formed, so the declared MalformedURLException is not expected here. No
    // logger is set.
    this(new URL(DEFAULT_SERVICE_URL), null);
  }
  
  /**
   * Specify service's URL.
   * @param serviceUrl Service's URL
   */
  public ContactServiceTypeImpl(URL serviceUrl, Logger logger) {
    // Without credentials, username and password are passed on as null.
    this(serviceUrl, null, null, logger);
  }
  
  /**
   * Specify service's URL, username and password.
   * @param serviceUrl Service's URL
   * @param username {@link String}
   * @param password {@link String}
   */
  public ContactServiceTypeImpl(URL serviceUrl, String username, String password, Logger logger) {
    this.serviceUrl = serviceUrl;
    this.bindingContext = new BindingContext();
    // Only the envelope class is registered at construction. The operation's request and response
    // classes are added on each call.
    this.bindingContext.add(SoapEnvelope.class);
    this.transport = new HttpTransport(this.bindingContext, username, password, logger);
    this.logger = logger;
  }
  
  /**
   * Specify service's URL, username and password, connection timeout and socket timeout.
   * @param serviceUrl Service's URL
   * @param username {@link String}
   * @param password {@link String}
   * @param connectionTimeout Connection timeout passed to the transport.
   * @param socketTimeout Socket timeout passed to the transport.
   */
  public ContactServiceTypeImpl(URL serviceUrl, String username, String password, Integer connectionTimeout, Integer socketTimeout, Logger logger) {
    this.serviceUrl = serviceUrl;
    this.bindingContext = new BindingContext();
    this.bindingContext.add(SoapEnvelope.class);
    this.transport = new HttpTransport(this.bindingContext, username, password, connectionTimeout, socketTimeout, logger);
    this.logger = logger;
  }
  
  /**
   * Synchronous operation.
   * @param findContactWithNameLike {@link FindContactWithNameLike}
   * @return {@link FindContactWithNameLikeResponse} response
   */
  public FindContactWithNameLikeResponse findContactWithNameLike(FindContactWithNameLike findContactWithNameLike) throws IOException {
  
    // The request and response classes are registered before every send, and this is repeated on
    // every call.
    bindingContext.add(FindContactWithNameLike.class);
    bindingContext.add(FindContactWithNameLikeResponse.class);
    SoapEnvelope out = new SoapEnvelope();
    out.getBody().add(findContactWithNameLike);
    try {
      SoapEnvelope in = transport.send(serviceUrl, out);
      // Only the first body element is read. An element of any other type fails the cast with
      // ClassCastException.
      return (FindContactWithNameLikeResponse) in.getBody().get(0);
    } catch (MarshallingException cause) {
      // Only the message is carried over. The MarshallingException is not attached as the cause.
      throw new IOException(cause.getMessage());
    }
  
  }
  
  /**
   * Asynchronous operation.
   * @param parameters {@link FindContactWithNameLike}
   * @param callBack {@link WSCallBack}
   */
  public void findContactWithNameLike(final FindContactWithNameLike parameters, final WSCallBack<FindContactWithNameLikeResponse> callBack) {
    // Each call starts a new thread and returns at once. The result arrives only through the
    // callback.
    new Thread() {
      
      @Override
      public void run() {
        
        try {
          FindContactWithNameLikeResponse result = ContactServiceTypeImpl.this.findContactWithNameLike(parameters);
          
          // An error thrown by onSuccess is logged, or dropped when no logger is set or error
          // logging is off. It is never passed to onFailure.
          try {
            callBack.onSuccess(result);
          } catch (Throwable t) {
            if (logger != null && logger.isErrorEnabled()) {
              logger.error("error during callback.onSuccess()", t);
            }
          }
          
        } catch (Throwable cause) {
          // Any Throwable from the request, including runtime errors and a failed cast, goes to
          // onFailure.
          callBack.onFailure(cause);
        }
      
      }
    
    }.start();
  
  }
}
