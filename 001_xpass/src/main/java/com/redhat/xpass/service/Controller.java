/*
 * Answers HTTP GET /rest/ping with the fixed text PONG.
 */
package com.redhat.xpass.service;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest")
public class Controller {
	@RequestMapping(value = "/ping", method = RequestMethod.GET)
	public String ping() {
		// @RestController writes this string straight into the response body instead of resolving
		// it as a view name.
		return "PONG";
	}
	
}
