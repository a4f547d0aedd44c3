package com.norrorix.atom.models
