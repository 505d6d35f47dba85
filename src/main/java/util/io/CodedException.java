/*
 * Checked exception holding a message plus a numeric code and sub-code; the sub-code is only set
 * through setSubCode.
 */
package util.io;

public final class CodedException extends Exception {
	 
	private static final long serialVersionUID = 1L;
	private int code;
	private int subCode;

	public int getSubCode() {
		return subCode;
	}

	public int getCode(){
		return code;
	}
	

	public void setCode(int a){
		this.code = a;
	}

	/**
	 * Code and sub-code stay 0 until set.
	 */
	public CodedException(){
		
		super();		
	
	}
	public CodedException(String message, int code){
		super(message);
		this.code = code;
		
	}

	public void setSubCode(int a){
		this.subCode = a;
	}

}
