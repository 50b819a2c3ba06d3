/*
 * Empty subclass of AppResponse that adds no fields or methods.
 */
package com.valtero.http.response;

public class SimulationBaseDataLogResponse extends AppResponse {
}
