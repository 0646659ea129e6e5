/*
 * Records acceptance of a user agreement version by POSTing it as the form field "version". A
 * refusal whose message says the agreement is already accepted becomes
 * AlreadyConfirmedAgreementException, which separates that case from other IOExceptions.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.solnotor.android.providers.AlreadyConfirmedAgreementException;
import ru.solnotor.android.providers.SessionExpiredException;
import ru.solnotor.android.providers.auth.errors.InvalidTokenException;

public class UserAgreementFetcher extends NetworkPost {

	private final String currentUserAgreement;
	
	public UserAgreementFetcher(String currentUserAgreement) {
		this.currentUserAgreement = currentUserAgreement;
	}

	@Override
	public String getUriSuffix() {
		return "/api/oauth/accept_agreement.json";
	}
	
	@Override
	RequestBody getEntity() throws UnsupportedEncodingException {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("version", currentUserAgreement);

		return builder.build();
	}
    
    @Override
    public void checkStatusCode(Response response) throws IOException, SessionExpiredException, InvalidTokenException {
        try {
            super.checkStatusCode(response);
        }catch (IOException e){
            // The match is a substring test on the parent's exception message. A null message or
            // any other text rethrows the original exception unchanged.
            if(e.getMessage()!=null && e.getMessage().contains("user has already accepted agreement")) throw new AlreadyConfirmedAgreementException(e);
            else throw e;
        }
    }
}
