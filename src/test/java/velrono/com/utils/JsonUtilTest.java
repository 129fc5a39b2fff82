/*
 * Checks JsonUtil's reading of replies. getReturnCode takes responseStatus.resultcode, also from
 * JSON with unquoted keys, and gives 110000 for empty text. getReturnData returns a field as text,
 * returns a nested object as text that can be parsed again, and returns null for a missing key or
 * a null reply.
 */
package velrono.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void returnCodeOfReplyOfErrorReplyAndOfEmptyText() {
		assertEquals(1004, JsonUtil.getReturnCode("{\"responseStatus\":{\"resultcode\":1004,\"msg\":\"x\"},\"user_id\":\"7\"}"));
		// Keys without quotes are still read.
		assertEquals(404, JsonUtil.getReturnCode("{ responseStatus:{ resultcode:404,msg:404}}"));
		assertEquals(110000, JsonUtil.getReturnCode(""));
	}

	@Test
	public void returnDataOfNestedObjectOfMissingKeyAndOfNull() {
		String reply = "{\"responseStatus\":{\"resultcode\":0},\"qrscan\":{\"section_id\":\"3\"},\"user_id\":12}";
		// The nested qrscan object comes back as text, so a second getReturnData call reaches
		// section_id.
		assertEquals("3", JsonUtil.getReturnData(JsonUtil.getReturnData(reply, "qrscan"), "section_id"));
		// A numeric field comes back as its text, "12".
		assertEquals("12", JsonUtil.getReturnData(reply, "user_id"));
		assertNull(JsonUtil.getReturnData(reply, "real_name"));
		assertNull(JsonUtil.getReturnData(null, "msg"));
	}
}
