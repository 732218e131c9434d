package com.redhat.xpass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RestApplicationTest {

   @Autowired
   private TestRestTemplate rest;

   @Test
   void pingAndHealthAnswer() {
       assertEquals("PONG", rest.getForObject("/rest/ping", String.class));
       assertEquals("{\"status\":\"UP\"}", rest.getForObject("/actuator/health", String.class));
       assertEquals(HttpStatus.METHOD_NOT_ALLOWED, rest.postForEntity("/rest/ping", null, String.class).getStatusCode());
   }
}

