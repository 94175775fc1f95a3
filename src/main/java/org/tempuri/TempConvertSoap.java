package org.tempuri;

import fr.norvavel.asoape.ws.WSCallBack;

import java.io.IOException;

/**
 * TempConvert service.
 */
public interface TempConvertSoap {

    /**
     * Synchronous operation.
     * @param parameters {@link FahrenheitToCelsius}
     * @return {@link FahrenheitToCelsiusResponse} response
     */
    FahrenheitToCelsiusResponse FahrenheitToCelsius(FahrenheitToCelsius parameters) throws IOException;

    /**
     * Asynchronous operation.
     * @param parameters {@link FahrenheitToCelsius}
     * @param callBack {@link WSCallBack}
     */
    void FahrenheitToCelsius(FahrenheitToCelsius parameters, WSCallBack<FahrenheitToCelsiusResponse> callBack);

    /**
     * Synchronous operation.
     * @param parameters {@link CelsiusToFahrenheit}
     * @return {@link CelsiusToFahrenheitResponse} response
     */
    CelsiusToFahrenheitResponse CelsiusToFahrenheit(CelsiusToFahrenheit parameters) throws IOException;

    /**
     * Asynchronous operation.
     * @param parameters {@link CelsiusToFahrenheit}
     * @param callBack {@link WSCallBack}
     */
    void CelsiusToFahrenheit(CelsiusToFahrenheit parameters, WSCallBack<CelsiusToFahrenheitResponse> callBack);
}
