/*
 * Checks each model call against the shared mock server. Every test queues a reply, calls the
 * model, and reads the one delivered item through one. It then checks the recorded request's path
 * and values through sent or request. Calls to /api/rent/ carry the appKey, while the pay calls
 * are checked to carry no appKey value. The upload test adds the case where a failed upload stops
 * the rest, and the last test covers refusals and empty list replies.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import static com.taltanix.daijia.consumer.yunnanyizhouzc.TestService.SERVER;
import static com.taltanix.daijia.consumer.yunnanyizhouzc.MainLooper.await;
import static com.taltanix.daijia.consumer.yunnanyizhouzc.TestService.reply;
import static com.taltanix.daijia.consumer.yunnanyizhouzc.TestService.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.PhotoResult;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    /**
     * The appKey pair that rent calls are expected to send.
     */
    private static final String KEY = "appKey=YOUR_APP_KEY";

    /** The one item the call delivers on the main thread. */
    @SuppressWarnings("unchecked")
    private static <T> T one(Observable<T> call) throws InterruptedException {
        List<Object> got = await(call);
        // Exactly one item must arrive, and an error in that place fails the test with the error
        // as its cause.
        assertEquals(1, got.size());
        if (got.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) got.get(0));
        }
        // Rejects the marker that await puts in place of items delivered off the main thread.
        assertTrue(!"off the main thread".equals(got.get(0)));
        return (T) got.get(0);
    }

    /** The next request went to path with these name=value pairs. */
    private static void sent(String path, String... values) throws InterruptedException {
        Map<String, String> params = request(path);
        for (String value : values) {
            // Only the name before the first "=" is looked up, and the expected pair is rebuilt
            // from the actual value. An absent parameter gives "name=null", so "brandId=null"
            // passes when brandId is not sent or is sent as the text null.
            String name = value.split("=")[0];
            assertEquals(value, name + "=" + params.get(name));
        }
    }

    @Test
    public void queryRentCar() throws Exception {
        reply("{\"total\":1,\"rows\":[{\"id\":7,\"name\":\"Corolla\"}]}");
        assertEquals("Corolla", one(new CarModelImp().queryRentCar(1L, null, 3L, 4L, 300L, 5L, 2, 10, 6L, 25.5, 102.5))
                .rows.get(0).name);
        // Each argument is checked under its own parameter name, in the order queryRentCar takes
        // them. The null brand passes as described in sent.
        sent("/api/rent/queryRentCar", "typeId=1", "brandId=null", "displacementId=3", "transmissionId=4",
                "price=300", "seat=5", "page=2", "rows=10", "shopId=6", "latitude=25.5", "longitude=102.5", KEY);
    }

    @Test
    public void queryRealName() throws Exception {
        reply("{\"name\":\"Li Lei\"}");
        assertEquals("Li Lei", one(new CarModelImp().queryRealName("138")).name);
        sent("/api/rent/queryRealName", "phone=138", KEY);
    }

    @Test
    public void createRentOrderSendsEachFieldUnderItsName() throws Exception {
        RentParameter rp = new RentParameter();
        Field[] fields = RentParameter.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            Class<?> type = fields[i].getType();
            // Each public field gets a distinct value from its index: int and long get i, double
            // gets i + 0.5, and any other type gets "v" + i. For example, a double field at index
            // 2 gets 2.5. This only works if every other field is a String.
            fields[i].set(rp, type == int.class ? (Object) i : type == long.class ? (Object) (long) i
                    : type == double.class ? (Object) (i + 0.5) : "v" + i);
        }
        reply("{\"id\":9}");
        // The reply comes back as a map, so the number 9 arrives as the Double 9.0.
        assertEquals(9.0, ((Map<?, ?>) one(new EModel().createRentOrder(rp))).get("id"));
        Map<String, String> params = request("/api/rent/createRentOrder");
        for (Field field : fields) {
            // Every field must go out under its own name, with its value as String.valueOf gives
            // it.
            assertEquals(field.getName(), String.valueOf(field.get(rp)), params.get(field.getName()));
        }
        assertEquals("YOUR_APP_KEY", params.get("appKey"));
    }

    @Test
    public void getRentSetting() throws Exception {
        reply("{\"insurance\":40}");
        assertEquals(40, one(new EModel().getRentSetting()).insurance, 0);
        sent("/api/rent/getRentConfig", KEY);
    }

    @Test
    public void queryRentShop() throws Exception {
        reply("{\"name\":\"Airport Shop\"}");
        assertEquals("Airport Shop", one(new EModel().queryRentShop(25.5, 102.5, "Kunming")).name);
        sent("/api/rent/queryNearShop", "latitude=25.5", "longitude=102.5", "city=Kunming", KEY);
    }

    @Test
    public void cancelRentOrder() throws Exception {
        reply("null");
        one(new OrderDetailsModel().cancelRentOrder(5));
        sent("/api/rent/cancelRentOrder", "orderId=5", KEY);
    }

    @Test
    public void queryPhone() throws Exception {
        reply("{\"phone\":\"0871-6100001\"}");
        assertEquals("0871-6100001", one(new OrderDetailsModel().queryPhone(5)).phone);
        sent("/api/rent/queryPhone", "orderId=5", KEY);
    }

    @Test
    public void getOrders() throws Exception {
        reply("{\"total\":1,\"rows\":[{\"id\":3,\"status\":\"booked\"}]}");
        assertEquals("booked", one(new OrderMangeModel().getOrders("138", 1001, 2, 10)).rows.get(0).status);
        sent("/api/rent/queryRentOrders", "phone=138", "passengerId=1001", "page=2", "rows=10", KEY);
    }

    @Test
    public void wxPayReadsTheReplyIntoJson() throws Exception {
        reply("{\"prepayid\":\"wx5\"}");
        // wxPay hands back the reply data as a JSON object that can be read by key.
        assertEquals("wx5", one(new PayModel().wxPay(5, 12.5)).getString("prepayid"));
        // Pay calls are checked to send no appKey value, unlike the rent calls.
        sent("/api/pay/wxPay", "orderId=5", "money=12.5", "appKey=null");
    }

    @Test
    public void alipay() throws Exception {
        reply("{\"orderInfo\":\"out_trade_no=5\"}");
        assertEquals("out_trade_no=5", one(new PayModel().alipay(5, 12.5)).orderInfo);
        sent("/api/pay/alipayPay", "orderId=5", "money=12.5", "appKey=null");
    }

    @Test
    public void payment() throws Exception {
        reply("null");
        one(new PayModel().payment(5, 12.5));
        sent("/api/pay/prePay", "orderId=5", "money=12.5", "appKey=null");
    }

    @Test
    public void queryRentOrderById() throws Exception {
        reply("{\"id\":5,\"paid\":false}");
        assertEquals(5, one(new PayModel().queryRentOrderById(5)).id);
        sent("/api/rent/queryRentOrderById", "id=5", KEY);
    }

    @Test
    public void uploadFileSendsTheFilesOneAfterAnotherAndStopsAtAFailedOne() throws Exception {
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = File.createTempFile("photo" + i + "-", ".jpg");
            // One distinct byte per file, with one reply queued per file in order.
            Files.write(files[i].toPath(), new byte[]{(byte) i});
            SERVER.enqueue(new MockResponse().setBody("{\"url\":\"u" + i + "\"}"));
        }
        List<Object> got = await(new RealNameModel().uploadFile(files[0], files[1], files[2]));
        for (int i = 0; i < 3; i++) {
            // Results arrive in file order, and each upload is a multipart part named photo with
            // the file's name and the app key.
            assertEquals("u" + i, ((PhotoResult) got.get(i)).url);
            String body = SERVER.takeRequest().getBody().readUtf8();
            assertTrue(body.contains("name=\"photo\"; filename=\"" + files[i].getName()) && body.contains("YOUR_APP_KEY"));
        }
        SERVER.enqueue(new MockResponse().setBody("{\"url\":\"u0\"}"));
        // The first file succeeds, then a 500 on the second ends the chain.
        SERVER.enqueue(new MockResponse().setResponseCode(500));
        int before = SERVER.getRequestCount();
        got = await(new RealNameModel().uploadFile(files[0], files[1], files[2]));
        assertTrue(got.get(got.size() - 1) instanceof Throwable);
        // Only two requests reach the server, so the third file is never sent once the second
        // fails.
        assertEquals(before + 2, SERVER.getRequestCount());
        // Both requests are taken so none are left on the shared server.
        SERVER.takeRequest();
        SERVER.takeRequest();
    }

    @Test
    public void realName() throws Exception {
        reply("null");
        one(new RealNameModel().realName("138", "Li Lei", "5301", "DL1", "p1", "p2", "p3"));
        sent("/api/rent/insertInforMation", "phone=138", "name=Li Lei", "idCard=5301", "drivingLicense=DL1",
                "idCardPositivePhoto=p1", "idCardBackPhoto=p2", "drivingLicensPhoto=p3", KEY);
    }

    @Test
    public void queryRentRecords() throws Exception {
        reply("[{\"content\":\"Speeding\"}]");
        assertEquals("Speeding", one(new RegulationsRecordsModel().queryRentRecords(1001)).get(0).content);
        sent("/api/rent/queryRegulationsRecords", "passengerId=1001", KEY);
    }

    @Test
    public void rate() throws Exception {
        reply("null");
        one(new RentEstimateModelImp().rate(5, 4.5, "good"));
        sent("/api/rent/rateRentOrder", "orderId=5", "score=4.5", "content=good", KEY);
    }

    @Test
    public void queryRules() throws Exception {
        reply("[{\"title\":\"Deposit\"}]");
        assertEquals("Deposit", one(new RuleModel().queryRules()).get(0).title);
        // queryRules takes no argument and always asks for pid 4.
        sent("/api/rent/selectCategoryByPid", "pid=4", KEY);
    }

    @Test
    public void queryAllProperty() throws Exception {
        reply("[{\"name\":\"Brand\"}]");
        assertEquals("Brand", one(new ScreenModelImp().queryAllProperty()).get(0).name);
        sent("/api/rent/queryAllProperty", KEY);
    }

    @Test
    public void queryRentScreen() throws Exception {
        reply("[{\"name\":\"Toyota\"}]");
        assertEquals("Toyota", one(new ScreenModelImp().queryRentScreen(2)).get(0).name);
        sent("/api/rent/queryRentScreen", "pId=2", KEY);
    }

    @Test
    public void queryStore() throws Exception {
        reply("{\"total\":1,\"rows\":[{\"name\":\"Airport Shop\"}]}");
        assertEquals("Airport Shop", one(new StoreModel().queryStore("Kunming", 25.5, 102.5)).rows.get(0).name);
        sent("/api/rent/queryRentShops", "city=Kunming", "latitude=25.5", "longitude=102.5", KEY);
    }

    @Test
    public void aRefusalReachesOnErrorWithTheServiceMessageAndAnEmptyListReplyGivesAnEmptyList() throws Exception {
        SERVER.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"no order 9\"}"));
        List<Object> got = await(new PayModel().queryRentOrderById(9));
        // A refusal reaches onError as a Throwable whose message is the service's message.
        assertEquals("no order 9", ((Throwable) got.get(0)).getMessage());
        request("/api/rent/queryRentOrderById");
        reply("null");
        // A null data field for a list call gives an empty list, not null.
        assertTrue(one(new RuleModel().queryRules()).isEmpty());
        request("/api/rent/selectCategoryByPid");
    }
}
