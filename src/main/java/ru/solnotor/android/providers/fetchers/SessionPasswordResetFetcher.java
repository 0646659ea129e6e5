/*
 * Asks for a password reset by POSTing one form field, "login", which holds the email or phone
 * number given to the constructor.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class SessionPasswordResetFetcher extends NetworkPost {

	private final String emailOrPhone;
	public SessionPasswordResetFetcher(String emailOrPhone) {
		this.emailOrPhone = emailOrPhone;
	}

	@Override
	public String getUriSuffix() {
		return "/api/oauth/reset_password.json";
	}

	@Override
	RequestBody getEntity() throws IOException {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("login", emailOrPhone);

		return builder.build();
	}
	
}
