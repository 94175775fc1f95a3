package org.tempuri;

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
 * Client for the temperature service. Each instance builds its own binding context and transport
 * in its constructors, and both operations share them.
 */
public class TempConvertSoapImpl implements TempConvertSoap {

    // Constants
    private static final String DEFAULT_SERVICE_URL = "http://www.w3schools.com/webservices/tempconvert.asmx";

    // Instance variables
    private URL serviceUrl;
    private BindingContext bindingContext;
    private HttpTransport transport;
    private Logger logger;

    /**
     * Use default service's URL : http://www.w3schools.com/webservices/tempconvert.asmx
     */
    public TempConvertSoapImpl() throws MalformedURLException {
        // The constant is well formed, so the declared MalformedURLException is not expected here.
        // No logger is set.
        this(new URL(DEFAULT_SERVICE_URL), null);
    }

    /**
     * Specify service's URL.
     * @param serviceUrl Service's URL
     */
    public TempConvertSoapImpl(URL serviceUrl, Logger logger) {
        // Without credentials, username and password are passed on as null.
        this(serviceUrl, null, null, logger);
    }

    /**
     * Specify service's URL, username and password.
     * @param serviceUrl Service's URL
     * @param username {@link String}
     * @param password {@link String}
     */
    public TempConvertSoapImpl(URL serviceUrl, String username, String password, Logger logger) {
        this.serviceUrl = serviceUrl;
        this.bindingContext = new BindingContext();
        // Only the envelope class is registered at construction. Each operation adds its own
        // request and response classes when it is called.
        this.bindingContext.add(SoapEnvelope.class);
        this.transport = new HttpTransport(this.bindingContext, username, password, logger);
        this.logger = logger;
    }

    /**
     * Specify service's URL, username, password, connection timeout and socket timeout.
     * @param serviceUrl Service's URL
     * @param username {@link String}
     * @param password {@link String}
     * @param connectionTimeout Connection timeout passed to the transport.
     * @param socketTimeout Socket timeout passed to the transport.
     */
    public TempConvertSoapImpl(URL serviceUrl, String username, String password, Integer connectionTimeout, Integer socketTimeout, Logger logger) {
        this.serviceUrl = serviceUrl;
        this.bindingContext = new BindingContext();
        this.bindingContext.add(SoapEnvelope.class);
        // The timeouts are boxed Integers and are handed to the transport unchanged.
        this.transport = new HttpTransport(this.bindingContext, username, password, connectionTimeout, socketTimeout, logger);
        this.logger = logger;
    }

    /**
     * Synchronous operation.
     * @param request {@link FahrenheitToCelsius}
     * @return {@link FahrenheitToCelsiusResponse} response
     */
    public FahrenheitToCelsiusResponse FahrenheitToCelsius(FahrenheitToCelsius request) throws IOException {
        // The request and response classes are registered before every send, and this is repeated
        // on every call.
        bindingContext.add(FahrenheitToCelsius.class);
        bindingContext.add(FahrenheitToCelsiusResponse.class);
        SoapEnvelope out = new SoapEnvelope();
        out.getBody().add(request);
        try {
            SoapEnvelope in = transport.send(serviceUrl, out);
            // Only the first body element is read. An element of any other type fails the cast
            // with ClassCastException.
            return (FahrenheitToCelsiusResponse) in.getBody().get(0);
        } catch (MarshallingException cause) {
            // Only the message is carried over. The MarshallingException is not attached as the
            // cause.
            throw new IOException(cause.getMessage());
        }
    }

    /**
     * Asynchronous operation.
     * @param parameters {@link FahrenheitToCelsius}
     * @param callBack {@link WSCallBack}
     */
    public void FahrenheitToCelsius(final FahrenheitToCelsius parameters, final WSCallBack<FahrenheitToCelsiusResponse> callBack) {
        // Each call starts a new thread and returns at once. The result arrives only through the
        // callback.
        new Thread() {

            @Override
            public void run() {
                try {
                    FahrenheitToCelsiusResponse result = TempConvertSoapImpl.this.FahrenheitToCelsius(parameters);
                    try {
                        // An error thrown by onSuccess is logged, or dropped when no logger is set
                        // or error logging is off. It is never passed to onFailure.
                        callBack.onSuccess(result);
                    } catch (Throwable t) {
                        if (logger != null && logger.isErrorEnabled()) {
                            logger.error("error during callback.onSuccess()", t);
                        }
                    }

                } catch (Throwable cause) {
                    // Any Throwable from the request, including runtime errors and a failed cast,
                    // goes to onFailure.
                    callBack.onFailure(cause);
                }
            }
        }.start();
    }

    /**
     * Synchronous operation.
     * @param request {@link CelsiusToFahrenheit}
     * @return {@link CelsiusToFahrenheitResponse} response
     */
    public CelsiusToFahrenheitResponse CelsiusToFahrenheit(CelsiusToFahrenheit request) throws IOException {
        // Same steps as FahrenheitToCelsius, with the CelsiusToFahrenheit classes.
        bindingContext.add(CelsiusToFahrenheit.class);
        bindingContext.add(CelsiusToFahrenheitResponse.class);
        SoapEnvelope out = new SoapEnvelope();
        out.getBody().add(request);
        try {
            SoapEnvelope in = transport.send(serviceUrl, out);
            // Only the first body element is read. An element of any other type fails the cast
            // with ClassCastException.
            return (CelsiusToFahrenheitResponse) in.getBody().get(0);
        } catch (MarshallingException cause) {
            throw new IOException(cause.getMessage());
        }
    }

    /**
     * Asynchronous operation.
     * @param parameters {@link CelsiusToFahrenheit}
     * @param callBack {@link WSCallBack}
     */
    public void CelsiusToFahrenheit(final CelsiusToFahrenheit parameters, final WSCallBack<CelsiusToFahrenheitResponse> callBack) {
        // A new thread is started per call. Errors from onSuccess are only logged, and request
        // failures go to onFailure.
        new Thread() {

            @Override
            public void run() {
                try {
                    CelsiusToFahrenheitResponse result = TempConvertSoapImpl.this.CelsiusToFahrenheit(parameters);
                    try {
                        callBack.onSuccess(result);
                    } catch (Throwable t) {
                        if (logger != null && logger.isErrorEnabled()) {
                            logger.error("error during callback.onSuccess()", t);
                        }
                    }

                } catch (Throwable cause) {
                    callBack.onFailure(cause);
                }
            }
        }.start();
    }
}
