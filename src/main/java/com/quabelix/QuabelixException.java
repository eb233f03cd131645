package com.quabelix;

/**
 * Exception thrown by the quabelix library
 * 
 */

public class QuabelixException extends Exception {
	
	/**
	 * Fixed so the serialized form stays compatible; changing it breaks deserialization of
	 * instances saved earlier.
	 */
	private static final long serialVersionUID = -7374361818811752534L;

	public QuabelixException(String pMessage) {
		super(pMessage);
	}
}
