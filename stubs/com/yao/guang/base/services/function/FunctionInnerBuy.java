// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt: FunctionInnerBuy: members not written yet (they are protobuf messages, or name the app's own classes that do not compile yet).
package com.yao.guang.base.services.function;

public class FunctionInnerBuy {}
