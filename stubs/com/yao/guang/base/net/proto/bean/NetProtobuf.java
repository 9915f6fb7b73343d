// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// NetProtobuf, the envelope of its protobuf server answers. Response is read from the wire format by hand
// (field 1 code: int32, field 2 msg: string, field 3 data: bytes); unknown fields are skipped.
package com.yao.guang.base.net.proto.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public class NetProtobuf {

    /** A server answer: its code (0 is success), message, and the payload message's bytes. */
    public static final class Response {
        private int code;
        private String msg = "";
        private ByteString data = ByteString.EMPTY;

        public static Response parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            Response response = new Response();
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            try {
                while (true) {
                    int tag = in.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag >>> 3) {
                        case 1:
                            response.code = in.readInt32();
                            break;
                        case 2:
                            response.msg = in.readStringRequireUtf8();
                            break;
                        case 3:
                            response.data = in.readBytes();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return response;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return response;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public ByteString getData() {
            return data;
        }
    }
}
