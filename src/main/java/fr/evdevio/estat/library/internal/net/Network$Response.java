/*
 * Pairs a response payload of any type with the numeric response code it came with.
 */
package fr.evdevio.estat.library.internal.net;

public class Network$Response<T> {

	public T data;

	public int responseCode;


	public Network$Response(T data, int responseCode) {
		this.data = data;
		this.responseCode = responseCode;
	}
}
