// Stand-in for the Facebook SDK's com.facebook.GraphResponse: the response object a Graph
// callback gets beside the JSON object (the code reads nothing from it).
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
