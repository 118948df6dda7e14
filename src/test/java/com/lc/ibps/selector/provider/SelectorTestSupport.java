package com.lc.ibps.selector.provider;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Calls the running application over MockMvc, on the sample data of data.sql.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class SelectorTestSupport {
	@Autowired
	private MockMvc mockMvc;

	/**
	 * Headers come as name, value pairs; the answer is the response body.
	 */
	String call(MockHttpServletRequestBuilder request, String... headers) throws Exception {
		// Headers are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
		// last name.
		for (int i = 0; i < headers.length; i += 2) {
			request.header(headers[i], headers[i + 1]);
		}
		// Every call must answer HTTP 200; selector failures show up only in the body's state. The
		// body is decoded explicitly as UTF-8 instead of the response's default charset.
		return mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	/**
	 * The JSON body is written with ' for ".
	 */
	String post(String path, String body, String... headers) throws Exception {
		// Only ' is replaced, so a test value cannot contain an apostrophe.
		return call(MockMvcRequestBuilders.post(path).contentType(MediaType.APPLICATION_JSON).content(body.replace('\'', '"')), headers);
	}
}
