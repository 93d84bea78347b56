#!/usr/bin/env python3
"""Stand-in for the rental service, which can't be had here: answers every call of the app's
zuCheService, payService and photoService in the service's reply envelope {code, message, data},
code 0 for success, keeping shops, cars, orders and the rest in memory from rental_data.json.
Payment is billing and not rebuilt: wxPay and alipayPay give prepay data, the order stays unpaid.
Usage: python3 stubs/rental_service.py PORT   (listens on 127.0.0.1)"""
import email.parser, json, math, os, sys, tempfile, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DB = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "rental_data.json")))
REAL_NAMES, PHOTOS = {}, tempfile.mkdtemp(prefix="rental-photos-")


class Refused(Exception):
    pass


def num(p, k):
    return float(p[k]) if k in p else None


def order(p, key="orderId"):
    for o in DB["orders"]:
        if o["id"] == int(p[key]):
            return o
    raise Refused("no order %s" % p[key])


def page(items, p):
    n, rows = int(p.get("page", 1)), int(p.get("rows", 10))
    return {"total": len(items), "rows": items[(n - 1) * rows:n * rows]}


def by_distance(p):
    shops = [s for s in DB["shops"] if s["city"] == p.get("city")]
    lat, lng = num(p, "latitude"), num(p, "longitude")
    return sorted(shops, key=lambda s: math.hypot(s["latitude"] - lat, s["longitude"] - lng))


def query_rent_car(p):
    cars = [c for c in DB["cars"]
            if all(k not in p or c[k] == int(p[k]) for k in
                   ("typeId", "brandId", "displacementId", "transmissionId", "seat", "shopId"))
            and ("price" not in p or c["price"] <= int(p["price"]))]
    return page(cars, p)


def create_rent_order(p):
    o = {k: v for k, v in p.items() if k != "appKey"}
    o.update(id=max([x["id"] for x in DB["orders"]] + [0]) + 1, status="booked", paid=False,
             passengerId=int(p["passengerId"]), shopId=int(p["shopId"]), totalFee=float(p["totalFee"]))
    o.setdefault("shopName", next((s["name"] for s in DB["shops"] if s["id"] == o["shopId"]), None))
    DB["orders"].append(o)
    return o


def set_order(p, **changes):
    order(p).update(changes)


def real_name(p):
    if p["phone"] not in REAL_NAMES:
        raise Refused("no real-name details for %s" % p["phone"])
    return REAL_NAMES[p["phone"]]


def wx_pay(p):
    o = order(p)
    return {"appid": "wx-stand-in", "prepayid": "wx%d-%s" % (o["id"], p["money"]), "package": "Sign=WXPay",
            "noncestr": os.urandom(8).hex(), "total_fee": round(float(p["money"]) * 100)}


def ali_pay(p):
    o = order(p)
    return {"orderInfo": "out_trade_no=%d&total_amount=%s&subject=%s" % (o["id"], p["money"],
                                                                     urllib.parse.quote(o.get("vehicle", "")))}


def pre_pay(p):
    order(p)
    raise Refused("balance payment is not open: the order stays unpaid")


CALLS = {
    "api/rent/queryRentCar": query_rent_car,
    "api/rent/queryRealName": real_name,
    "api/rent/createRentOrder": create_rent_order,
    "api/rent/getRentConfig": lambda p: DB["config"],
    "api/rent/queryNearShop": lambda p: (by_distance(p) or [None])[0],
    "api/rent/queryRentShops": lambda p: page(by_distance(p), p),
    "api/rent/cancelRentOrder": lambda p: set_order(p, status="cancelled"),
    "api/rent/rateRentOrder": lambda p: set_order(p, status="rated", score=float(p["score"]), content=p["content"]),
    "api/rent/queryPhone": lambda p: next(s for s in DB["shops"] if s["id"] == int(order(p)["shopId"])),
    "api/rent/queryRentOrders": lambda p: page([o for o in DB["orders"] if o["passengerId"] == int(p["passengerId"])
                                                and p.get("phone") in (None, "", o.get("passengerPhone"))], p),
    "api/rent/queryRentOrderById": lambda p: order(p, "id"),
    "api/rent/insertInforMation": lambda p: REAL_NAMES.update({p["phone"]: {k: p.get(k) for k in (
        "name", "idCard", "drivingLicense", "idCardPositivePhoto", "idCardBackPhoto", "drivingLicensPhoto")}}),
    "api/rent/selectCategoryByPid": lambda p: [r for r in DB["rules"] if r["pid"] == int(p["pid"])],
    "api/rent/queryAllProperty": lambda p: DB["properties"],
    "api/rent/queryRentScreen": lambda p: [s for s in DB["screens"] if s["pid"] == int(p["pId"])],
    "api/rent/queryRegulationsRecords": lambda p: [r for r in DB["records"]
                                                   if r["passengerId"] == int(p["passengerId"])],
    "api/pay/wxPay": wx_pay,
    "api/pay/alipayPay": ali_pay,
    "api/pay/prePay": pre_pay,
}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self, body=b""):
        url = urllib.parse.urlsplit(self.path)
        path = url.path.strip("/")
        kind = self.headers.get("Content-Type", "")
        if path == "api/photo/uploadFile":
            return self.upload(kind, body)
        p = dict(urllib.parse.parse_qsl(url.query + "&" + body.decode()))
        if path not in CALLS:
            return self.answer(404, {"code": 404, "message": "no call " + path, "data": None})
        try:
            self.answer(200, {"code": 0, "message": "", "data": CALLS[path](p)})
        except Refused as e:
            self.answer(200, {"code": 1, "message": str(e), "data": None})
        except (KeyError, ValueError, TypeError, StopIteration) as e:
            self.answer(200, {"code": 2, "message": "bad request: %r" % e, "data": None})

    def do_POST(self):
        self.do_GET(self.rfile.read(int(self.headers.get("Content-Length", 0))))

    def upload(self, kind, body):
        msg = email.parser.BytesParser().parsebytes(b"Content-Type: " + kind.encode() + b"\r\n\r\n" + body)
        for part in msg.get_payload() if msg.is_multipart() else []:
            if part.get_param("name", header="content-disposition") == "photo":
                name = "%d-%s" % (len(os.listdir(PHOTOS)) + 1, os.path.basename(part.get_filename()))
                with open(os.path.join(PHOTOS, name), "wb") as f:
                    f.write(part.get_payload(decode=True))
                return self.answer(200, {"url": "http://%s:%d/photos/%s" % (*self.server.server_address, name)})
        self.answer(400, {"url": None})


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
