/*
 * Pairs an EnrollmentRequest with a Listener that receives either an AppToAppResponse or a
 * CodedException; both are fixed at construction, with no setters.
 */
package util.io;

public final class ResultRouter {
	private ResultRouter(){}
 	public ResultRouter(EnrollmentRequest h, Listener listener){
 		this.handler = h;
 		this.listener = listener;
 		
 	}

	private EnrollmentRequest handler;
 	
	public EnrollmentRequest getHandler() {
		return handler;
	}
	private Listener listener;

 	public Listener getListener() {
		return listener;
	}
 	
	public interface Listener
	{

 		void onData(AppToAppResponse data);

 		void onError2(CodedException e);
	}

}
